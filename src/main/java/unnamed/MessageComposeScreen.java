/*
 * Builds a prompt label and a form holding the input box, send and reset buttons. Presses on the
 * form go through onAction, and arrow keys go through update. Pressing the box first copies its
 * current text to MessageDraft.text, then passes editing to the DataStore input helper. Sending
 * checks, cleans and sends the text for the current mode, then moves to returnScreen, which action
 * 98 also reaches at any time.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import engine.base.GameCanvas;

/**
 * One compose form for three modes: 9 writes to targetFriend, 17 replies to
 * MessageDetailScreen.currentMessage, and 42 broadcasts. Set composeMode and returnScreen before
 * constructing.
 */
public final class MessageComposeScreen extends Screen
{
    /**
     * Read by the constructor for the prompt and by onAction on every press, so changing it while
     * the screen is open changes what send does.
     */
    public static int composeMode = 0;
    /**
     * State passed to setNextState after a send and on action 98.
     */
    public static int returnScreen = 0;
    private ItemList inputForm;
    /**
     * Only read in mode 9, for the prompt name and the recipient id.
     */
    public static Friend targetFriend;
    public TextInput inputBox;
    private Button sendButton;
    private Button resetButton;

    public MessageComposeScreen()
    {
        this.font = Fonts.normal;
        int y = this.top + 6;
        String prompt = "";

        // Any other mode leaves the prompt empty.
        if (composeMode == 9)
        {
            prompt = "你想对" + targetFriend.name + "讲:";
        }
        else if (composeMode == 17)
        {
            prompt = "回复:";
        }
        else if (composeMode == 42)
        {
            prompt = "我说:";
        }

        ButtonItem label = new ButtonItem(prompt);
        label.align = 0;
        label.posX = this.left + 6;
        label.posY = y;
        label.height = this.font.getHeight();
        label.font = this.font;
        label.width = this.font.stringWidth(label.text);
        this.addComponent(label);
        y += this.font.getHeight() + 6;
        this.inputForm = new ItemList();
        this.inputForm.spacingX = 6;
        this.inputForm.spacingY = 6;
        this.inputForm.scrollable = false;
        // The form fills from y to the screen bottom: with top 20, font height 16 and height 300,
        // y is 48 and the form is 272 high, ending at 320.
        this.inputForm.setBounds(0, y, this.width, this.height - y + this.top);
        this.inputForm.setWidth(this.screenWidth);
        this.inputForm.wrapAround = true;
        // The input box is half the screen height tall.
        this.inputBox = new TextInput(this.inputForm.width, this.height >> 1);
        this.inputBox.posX = this.left;
        this.inputBox.posY = y;
        this.inputForm.addItem(this.inputBox);
        this.sendButton = new Button("发送", this.font);
        // Item order is 0 input, 1 send and 2 reset; onAction and update rely on these indexes.
        this.inputForm.addItem(this.sendButton);
        this.resetButton = new Button("重置", this.font);
        this.inputForm.appendItem(this.resetButton);
        // Places reset beside send with a 20 px gap.
        this.resetButton.posX = this.left + this.sendButton.width + 20;
        this.inputForm.select(0);
        this.addComponent(this.inputForm);
    }

    public final void onAction(Object source, int index)
    {
        super.onAction(source, index);

        if (source == this.inputForm)
        {
            // Pressing the box saves its text as the draft and passes editing to the input helper,
            // with a code chosen per mode.
            if (this.inputForm.selectedIndex == 0)
            {
                MessageDraft.text = this.inputBox.text;

                if (composeMode == 9)
                {
                    DataStore.getInputHelper().startInput((byte)11);
                }
                else if (composeMode == 17)
                {
                    DataStore.getInputHelper().startInput((byte)13);
                }
                else if (composeMode == 42)
                {
                    DataStore.getInputHelper().startInput((byte)14);
                }
            }
            else if (this.inputForm.selectedIndex == 1)
            {
                // Send is disabled just before a message goes out, so a later press on this screen
                // instance returns early.
                if (!this.sendButton.enabled)
                {
                    return;
                }

                // Null or whitespace-only text shows an error instead of sending. Text with
                // special characters is refused before it is cleaned.
                if (this.inputBox.text != null && !"".equals(this.inputBox.text.trim()))
                {
                    if (Utils.containsSpecialChars(this.inputBox.text))
                    {
                        DataStore.showMessage("含有特殊字符");
                        return;
                    }

                    // A mode other than 9, 17 or 42 sends nothing and stays on this screen.
                    if (composeMode == 9)
                    {
                        this.sendButton.enabled = false;
                        DataStore.sendMessage(targetFriend.id, Utils.cleanInput(this.inputBox.text));
                        DataStore.instance.setNextState(returnScreen);
                    }
                    else if (composeMode == 17)
                    {
                        this.sendButton.enabled = false;
                        // A reply goes to the sender of the message being viewed.
                        DataStore.sendMessage(MessageDetailScreen.currentMessage.senderId, Utils.cleanInput(this.inputBox.text));
                        DataStore.instance.setNextState(returnScreen);
                    }
                    else if (composeMode == 42)
                    {
                        this.sendButton.enabled = false;
                        DataStore.broadcast(Utils.cleanInput(this.inputBox.text));
                        DataStore.instance.setNextState(returnScreen);
                    }
                }
                else
                {
                    DataStore.showMessage("不能为空!");
                }
            }
            else if (this.inputForm.selectedIndex == 2)
            {
                // Reset clears only the box text; MessageDraft.text is left as it was.
                this.inputBox.setText("");
            }
        }
    }

    public final void update()
    {
        super.update();

        // Actions 98 and 99 are checked before focus handling but do not return, so the form can
        // still react in the same frame.
        if (GameCanvas.pressAction == 98)
        {
            DataStore.instance.setNextState(returnScreen);
        }
        else if (GameCanvas.pressAction == 99)
        {
            DataStore.exitGame();
        }

        if (this.inputForm.focused)
        {
            if (this.inputForm.selectedIndex == 1)
            {
                // On send: UP goes to the input box, RIGHT goes to reset and FIRE goes to the form.
                // Other actions are ignored, so the form never moves on its own here.
                switch (GameCanvas.pressAction)
                {
                    case Canvas.UP:
                        this.inputForm.select(0);
                        return;

                    case Canvas.RIGHT:
                        this.inputForm.select(2);
                        return;

                    case Canvas.FIRE:
                        this.inputForm.update();
                        return;
                }
            }
            else
            {
                if (this.inputForm.selectedIndex == 2)
                {
                    // On reset: UP goes to the input box, LEFT goes to send and FIRE goes to the
                    // form. Other actions are ignored.
                    switch (GameCanvas.pressAction)
                    {
                        case Canvas.UP:
                            this.inputForm.select(0);
                            return;

                        case Canvas.LEFT:
                            this.inputForm.select(1);
                            return;

                        case Canvas.FIRE:
                            this.inputForm.update();
                            return;
                    }

                    return;
                }

                // With the input box selected, the form handles the key itself, and focus is set
                // again afterwards.
                this.inputForm.update();
                this.inputForm.focused = true;
            }
        }
    }
}
