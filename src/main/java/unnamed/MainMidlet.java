package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import engine.base.GameCanvas;

/**
 * Ties the lifecycle to GameCanvas. Pause and start call its hide and show notifications, and
 * destroy stops its loop. The hub runs in release mode.
 */
public class MainMidlet extends MIDlet {
    private static Display display;
    private GameCanvas canvas;
    public static MainMidlet instance;

    public MainMidlet() {
        instance = this;
        display = Display.getDisplay(this);
        canvas = new GameCanvas();
        GameCanvas.setScreen(new DataStore());
        new Thread(canvas).start();
    }

    protected void pauseApp() {
        canvas.hideNotify();
    }

    protected void startApp() {
        display.setCurrent(canvas);
        canvas.showNotify();
    }

    protected void destroyApp(boolean unconditional) {
        GameCanvas.stopped = true;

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
