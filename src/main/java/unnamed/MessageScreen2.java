/*
 * Shows one page of inbox messages as icon rows, each with the sender, time, a one-line preview,
 * and 查看 and 删除 actions. Firing 查看 records the message and a return state, then goes to state 16;
 * 删除 opens a confirm dialog; any other row turns the page. The page is held statically, so
 * deleting from elsewhere can remove the message from it too.
 */
package unnamed;

import java.util.Vector;

/** State 6, the inbox: a page of messages; a message opens in 16 or is deleted here. */
public final class MessageScreen2 extends PagedScreen {
    /**
     * Static so that the static removeMessage and deleteSelected reach the page shown; each load
     * replaces it.
     */
    private static Vector messages;

    public MessageScreen2() {
        super("消息");
        buildList();
    }

    int addRows(ItemList list, int page) {
        messages = DataStore.fetchMessages(page, 10);
        for (int i = 0; i < messages.size(); i++) {
            Message message = (Message) messages.elementAt(i);
            IconRow row = new IconRow();
            row.highlighted = true;
            row.width = width;
            row.setIcon(IconResourceRow.headSelectedIcon);
            TextBlock text = new TextBlock();
            text.autoWrap = false;
            // Attached first so the text block gets its width beside the icon before the preview
            // is cut to fit, and attached again afterwards so the row height follows the added
            // lines.
            row.attachText(text);
            text.addText(message.senderName, 0);
            text.addText(Utils.formatTime(message.time), 0).font = Fonts.label;
            text.addText(Utils.fitText(message.content, text.width, text.font), 0);
            text.selectables.addElement(text.addText("查看", 0x3F760A));
            text.selectables.addElement(text.addText("删除", 0x3F760A));
            row.attachText(text);
            list.addItem(row);
        }
        return messages.size();
    }

    public void onAction(Object sender, int index) {
        ButtonItem row = list.current();
        if (row instanceof IconRow) {
            MessageDetailScreen.currentMessage = (Message) messages.elementAt(index);
            // Selectable 0 is 查看 and 1 is 删除.
            if (((IconRow) row).textBlock.selectedIndex == 0) {
                MessageDetailScreen.returnScreen = 6;
                DataStore.instance.setNextState(16);
            } else {
                FriendDeleteCommand confirm = new FriendDeleteCommand(this);
                confirm.setMessage("确认删除?");
                DataStore.dialogs[1] = confirm;
            }
        } else {
            turnPage();
        }
    }

    /** Takes a message deleted elsewhere out of the page. */
    static void removeMessage(Message message) {
        if (messages != null) {
            messages.removeElement(message);
        }
    }

    /** Deletes the selected message on the server, then its row; an emptied page loads again. */
    static void deleteSelected(MessageScreen2 screen) {
        if (DataStore.deleteMessage(MessageDetailScreen.currentMessage.id)) {
            removeMessage(MessageDetailScreen.currentMessage);
            screen.list.removeCurrent();
            // Once the last row is gone, the page is loaded again, which shows either new rows or
            // the empty row.
            if (messages.size() == 0) {
                screen.buildList();
            }
        }
    }
}
