package unnamed;

import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;

import org.microemu.app.Headless;

import engine.base.GameCanvas;
import engine.base.MyMidlet;

/** Starts the stand-in server and the emulator for the tests, and presses keys as a player does. */
final class Hub {
    private static Object server;

    interface Condition {
        boolean holds();
    }

    static void startServer() throws Exception {
        Method start = Class.forName("HubServer").getMethod("start", int.class, String.class);
        server = start.invoke(null, 18080, "stubs/hub-data.txt");
    }

    static void stopServer() throws Exception {
        server.getClass().getMethod("stop").invoke(server);
    }

    /** Opens the emulator's device; with a MIDlet class, starts that MIDlet from the JAD. */
    static void startEmulator(String midlet) {
        Headless.main(midlet == null
                ? new String[] { "--resizableDevice", "240", "320" }
                : new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", midlet,
                        "--propertiesjad", "src/main/resources/hub.jad" });
    }

    /** The TestMidlet on the home screen. */
    static void startHub() throws Exception {
        startEmulator("unnamed.TestMidlet");
        awaitState(0);
    }

    static void awaitState(final int state) {
        await(new Condition() {
            public boolean holds() {
                return DataStore.instance != null && DataStore.instance.currentState == state
                        && DataStore.screen() != null && !loading()
                        && DataStore.screen().height == GameCanvas.screenHeight - Screen.BAR_HEIGHT * 2;
            }
        });
    }

    static boolean loading() {
        try {
            java.lang.reflect.Field field = DataStore.class.getDeclaredField("loading");
            field.setAccessible(true);
            return field.getBoolean(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void await(Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; state " + DataStore.instance.currentState);
            }
            Utils.sleep(50);
        }
    }

    /** One press of a game action (Canvas.UP ...), or of a soft key (98 right, 99 left). */
    static void press(int action) {
        GameCanvas canvas = MyMidlet.instance.gameCanvas;
        int code = action == 98 ? GameCanvas.rightSoftKey
                : action == 99 ? GameCanvas.leftSoftKey : canvas.getKeyCode(action);
        final int frame = GameCanvas.frameCount;
        canvas.keyPressed(code);
        awaitFrame(frame + 2);
        canvas.keyReleased(code);
        await(new Condition() {
            public boolean holds() {
                return !loading();
            }
        });
        awaitFrame(GameCanvas.frameCount + 2);
    }

    /** Waits until the game loop has begun the given frame, so the frames before it have run. */
    static void awaitFrame(final int frame) {
        await(new Condition() {
            public boolean holds() {
                return GameCanvas.frameCount >= frame || GameCanvas.stopped;
            }
        });
    }

    static void press(int action, int times) {
        for (int i = 0; i < times; i++) {
            press(action);
        }
    }

    static final int UP = Canvas.UP;
    static final int DOWN = Canvas.DOWN;
    static final int LEFT = Canvas.LEFT;
    static final int RIGHT = Canvas.RIGHT;
    static final int FIRE = Canvas.FIRE;
}
