package unnamed;

import java.util.Vector;

import engine.base.GameCanvas;

/** State 6, the inbox: a page of messages; a message opens in 16 or is deleted here. */
public final class MessageScreen2 extends Screen {
    private static int page = 1;
    private static Vector messages;
    public ItemList list;

    public MessageScreen2() {
        addTitle("消息", 25, top, 10);
        buildList();
    }

    private void buildList() {
        components.removeElement(list);
        messages = DataStore.fetchMessages(page, 10);
        page = DataStore.currentPage;
        list = new ItemList();
        list.setBounds(left, top + 25, width, height - 25);
        for (int i = 0; i < messages.size(); i++) {
            Message message = (Message) messages.elementAt(i);
            IconRow row = new IconRow();
            row.highlighted = true;
            row.width = width;
            row.setIcon(IconResourceRow.headSelectedIcon);
            TextBlock text = new TextBlock();
            text.autoWrap = false;
            row.attachText(text);
            text.addText(message.senderName, 0);
            text.addText(Utils.formatTime(message.time), 0).font = Fonts.label;
            text.addText(Utils.fitText(message.content, text.width, text.font), 0);
            text.selectables.addElement(text.addText("查看", 0x3F760A));
            text.selectables.addElement(text.addText("删除", 0x3F760A));
            row.attachText(text);
            list.addItem(row);
        }
        if (messages.size() == 0) {
            list.addItem(Utils.createEmptyItem(width, (byte) (screenWidth / 40)));
        } else {
            Utils.addPageControls(list, screenWidth, DataStore.totalCount, page);
        }
        addComponent(list);
        list.focused = true;
        list.activate();
    }

    public void onAction(Object sender, int index) {
        ButtonItem row = list.current();
        if (row instanceof IconRow) {
            MessageDetailScreen.currentMessage = (Message) messages.elementAt(index);
            if (((IconRow) row).textBlock.selectedIndex == 0) {
                MessageDetailScreen.returnScreen = 6;
                DataStore.instance.setNextState(16);
            } else {
                FriendDeleteCommand confirm = new FriendDeleteCommand(this);
                confirm.setMessage("确认删除?");
                DataStore.dialogs[1] = confirm;
            }
        } else if (row instanceof TextListItem && ((TextListItem) row).textView.selectables.size() > 0) {
            page += ((TextListItem) row).textView.selectedIndex == 0 ? -1 : 1;
            buildList();
        }
    }

    public void update() {
        if (GameCanvas.pressAction == 98) {
            DataStore.instance.setNextState(0);
        } else if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        } else {
            list.focused = true;
            list.update();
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
        if (DataStore.checkDeletable(MessageDetailScreen.currentMessage.id)) {
            removeMessage(MessageDetailScreen.currentMessage);
            screen.list.removeCurrent();
            if (messages.size() == 0) {
                screen.buildList();
            }
        }
    }
}
