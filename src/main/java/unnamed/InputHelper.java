package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

/**
 * Text entry: opens a TextBox for a mode and puts the text back. 1 is the player's own nickname,
 * 3 and 6 the phone and nickname fields of the search, 11, 13 and 14 the compose box.
 */
public final class InputHelper implements CommandListener {
    private final MIDlet midlet;
    private final Command okCommand = new Command("确定", Command.OK, 1);
    private final Command cancelCommand = new Command("取消", Command.BACK, 1);
    private Displayable previous;
    private TextBox box;
    private int mode;

    InputHelper(MIDlet midlet) {
        this.midlet = midlet;
    }

    public void startInput(byte mode) {
        this.mode = mode;
        Screen screen = DataStore.screen();
        String text = MessageDraft.text;
        if (mode == 1) {
            text = DataStore.currentUser.name;
        } else if (mode == 3) {
            text = ((SearchScreen) screen).phoneField.text;
        } else if (mode == 6) {
            text = ((SearchScreen) screen).nicknameField.text;
        }
        box = new TextBox(mode == 3 ? "手机号码" : "输入", text == null ? "" : text, 140,
                mode == 3 ? TextField.PHONENUMBER : TextField.ANY);
        box.addCommand(okCommand);
        box.addCommand(cancelCommand);
        box.setCommandListener(this);
        Display display = Display.getDisplay(midlet);
        previous = display.getCurrent();
        display.setCurrent(box);
    }

    public void commandAction(Command command, Displayable displayable) {
        Display.getDisplay(midlet).setCurrent(previous);
        if (command == okCommand) {
            putBack(box.getString());
        }
    }

    /** Hands the text to the screen that asked for it; a new nickname goes to the server first. */
    void putBack(String text) {
        Screen screen = DataStore.screen();
        if (mode == 1) {
            if (Utils.containsSpecialChars(text)) {
                DataStore.showMessage("含有特殊字符");
            } else if (DataStore.rename(Utils.cleanInput(text))) {
                DataStore.instance.setNextState(5);
            }
        } else if (mode == 3) {
            ((SearchScreen) screen).phoneField.text = Utils.cleanInput(text);
        } else if (mode == 6) {
            ((SearchScreen) screen).nicknameField.text = Utils.cleanInput(text);
        } else {
            ((MessageComposeScreen) screen).inputBox.setText(text);
        }
    }
}
