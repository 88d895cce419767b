package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Ties the lifecycle to MainCanvas. Pause and start call its hide and show notifications, and
 * destroy clears its running flag.
 */
public class MainMidlet extends MIDlet {
    private static Display display;
    private MainCanvas canvas;
    public static MainMidlet instance;

    public MainMidlet() {
        instance = this;
        display = Display.getDisplay(this);
        canvas = new MainCanvas(this);
    }

    protected void pauseApp() {
        canvas.hideNotify();
    }

    protected void startApp() {
        display.setCurrent(canvas);
        canvas.showNotify();
    }

    protected void destroyApp(boolean unconditional) {
        canvas.running = false;

    }

    /**
     * Any exception from platformRequest is ignored.
     */
    public static void openLink() {
        try {
            instance.platformRequest("   ");
        } catch (Exception e) {
        }
    }
}
