/*
 * MIDlet base that creates one GameCanvas, publishes itself in instance, and switches the display
 * between the canvas and other screens. clearLog builds a log Form with clear and back commands on
 * first use, and commandAction reacts only to commands from that form.
 */
package engine.base;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import unnamed.Utils;

public class MyMidlet extends MIDlet implements CommandListener {
    public static MyMidlet instance;

    public GameCanvas gameCanvas;

    private Form logForm;
    private Command backCommand;
    private Command clearCommand;

    public Display display;

    public MyMidlet() {
        instance = this;
        display = Display.getDisplay(this);
        gameCanvas = new GameCanvas();
    }

    public void startApp() {
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public final void showGameCanvas() {
        Display.getDisplay(this).setCurrent(gameCanvas);
        // Full screen mode is set again after the canvas returns to the display.
        gameCanvas.setFullScreenMode(true);
    }

    public final void showScreen(Displayable d) {
        Display.getDisplay(this).setCurrent(d);
    }

    public void pauseApp() {

    }

    public void destroyApp(boolean unconditional) {

    }

    public void commandAction(Command cmd, Displayable sender) {
        Utils.log(" commandAction     " + sender);
        // Commands from any other screen are ignored.
        if (sender == logForm) {
            if (cmd == backCommand) {
                showGameCanvas();
            } else if (cmd == clearCommand) {
                clearLog();
            }
        }
    }

    private void clearLog() {
        // The form is created on the first call and emptied on every call.
        if (logForm == null) {
            logForm = new Form("LOG", null);
            logForm.addCommand(getClearCommand());
            logForm.addCommand(getBackCommand());
            logForm.setCommandListener(this);
        }
        logForm.deleteAll();
    }

    private Command getBackCommand() {
        // Created once so commandAction can match the same Command by identity.
        if (backCommand == null) {
            backCommand = new Command("返回", Command.BACK, 0);
        }
        return backCommand;
    }

    private Command getClearCommand() {
        if (clearCommand == null) {
            clearCommand = new Command("清除", Command.OK, 0);
        }
        return clearCommand;
    }
}
