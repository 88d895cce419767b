/*
 * Shows one message: a time title, then the message text with reply and delete buttons in a
 * TextBlock. currentMessage must be set before construction. Reply enters state 17 with return
 * state 16, and delete installs a confirm dialog whose command does the deletion. Action 98 goes
 * to returnScreen and action 99 exits.
 */
package unnamed;

import engine.base.GameCanvas;

public final class MessageDetailScreen extends Screen
{
    public static Message currentMessage;
    private TextBlock messageText;
    public static byte returnScreen;

    public MessageDetailScreen()
    {
        try
        {
            // Blocks the constructing thread for 600 ms before the screen is built.
            Thread.sleep(600L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        this.addTitle("时间:" + Utils.formatTime(currentMessage.time), 25, this.top, 10);
        // Text wraps at ten elevenths of the width, 218 px for a width of 240.
        this.messageText = TextBlock.create(currentMessage.content, this.width * 10 / 11, 0);
        this.messageText.font = Fonts.normal;
        // The title takes the first 25 px, so the text starts below it and is that much shorter.
        this.messageText.setBounds(this.left, this.top + 25, this.width, this.height - 25);
        ButtonItem button = new ButtonItem(4158986, "回复", this.messageText.font);
        this.messageText.addButton(button);
        // Reply sits three eighths across, at 90 px on a 240 px screen.
        button.posX = this.width * 3 / 8;
        // Both buttons go into the visible elements in order: 0 is reply and 1 is delete, which
        // onAction relies on.
        this.messageText.selectables.addElement(this.messageText.items.lastElement());
        button = new ButtonItem(4158986, "删除", this.messageText.font);
        this.messageText.addItem(button);
        // Shifts the delete button 10 pixels right of where addItem placed it.
        button.posX += 10;
        this.messageText.selectables.addElement(this.messageText.items.lastElement());
        this.addComponent(this.messageText);
        this.messageText.focused = true;
        this.messageText.selectedIndex = 0;
    }

    public final void update()
    {
        super.update();

        if (GameCanvas.pressAction == 98)
        {
            DataStore.instance.setNextState(returnScreen);
        }
        else if (GameCanvas.pressAction == 99)
        {
            DataStore.exitGame();
        }
        else if (this.messageText.focused)
        {
            this.messageText.focused = true;
            this.messageText.update();
        }
    }

    public final void onAction(Object source, int index)
    {
        super.onAction(source, index);

        if (source == this.messageText)
        {
            // Index 0 is reply; any other index is treated as delete.
            if (this.messageText.selectedIndex == 0)
            {
                MessageComposeScreen.returnScreen = 16;
                DataStore.instance.setNextState(17);
            }
            else
            {
                DeleteConfirmCommand confirm = new DeleteConfirmCommand(this);
                confirm.setMessage("确认删除?");
                // Slot 1 of DataStore.dialogs holds the confirm; its execute deletes only for
                // choice 1.
                DataStore.dialogs[1] = confirm;
            }
        }
    }
}
