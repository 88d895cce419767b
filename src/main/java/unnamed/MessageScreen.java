/*
 * Shows one message from the static speaker, titled by who said it. speakerType 0 uses the
 * speaker's name, or the current user's name when that is null; 1 uses 我; any other value leaves
 * only 说:. speaker must be set before construction.
 */
package unnamed;

import engine.base.GameCanvas;

public final class MessageScreen extends Screen {
    public static Friend speaker;
    public static int speakerType;
    private TextBlock messageBox;

    public MessageScreen() {
        String speakerName = "";
        if (speakerType == 0) {
            speakerName = speaker.name == null ? DataStore.currentUser.name : speaker.name;
        } else if (speakerType == 1) {
            speakerName = "我";
        }
        addTitle(speakerName + "说:", 25, top, 10);

        // Text wraps at 10/11 of width, so 220 px gives 200.
        messageBox = TextBlock.create(speaker.content, this.width * 10 / 11, 0);
        messageBox.font = Fonts.normal;
        // The text box fills the area under the 25 px title.
        messageBox.setBounds(left, top + 25, width, height - 25);

        addComponent(messageBox);

        messageBox.focused = true;
        messageBox.selectedIndex = 0;
    }

    public final void update() {
        super.update();
        // 98 returns to state 4, and 99 goes back to the game.
        if (GameCanvas.pressAction == 98) {
            DataStore.instance.setNextState(4);
        } else if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        }
    }
}
