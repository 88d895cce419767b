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

    /** The last list added to the screen on show. */
    static ItemList list() {
        java.util.Vector components = DataStore.screen().components;
        for (int i = components.size() - 1; i >= 0; i--) {
            if (components.elementAt(i) instanceof ItemList) {
                return (ItemList) components.elementAt(i);
            }
        }
        return null;
    }

    /** The text of each row's first item. */
    static String rows() {
        StringBuffer out = new StringBuffer();
        ItemList list = list();
        for (int i = 0; i < list.items.size(); i++) {
            Object row = list.items.elementAt(i);
            TextBlock text = row instanceof IconRow ? ((IconRow) row).textBlock : ((TextListItem) row).textView;
            out.append(i > 0 ? "|" : "").append(((ButtonItem) text.items.elementAt(0)).text);
        }
        return out.toString();
    }

    /** Types text into the open text entry and confirms it, as the player does. */
    static void enterText(String text) throws Exception {
        InputHelper helper = DataStore.getInputHelper();
        java.lang.reflect.Field box = InputHelper.class.getDeclaredField("box");
        java.lang.reflect.Field ok = InputHelper.class.getDeclaredField("okCommand");
        box.setAccessible(true);
        ok.setAccessible(true);
        javax.microedition.lcdui.TextBox textBox = (javax.microedition.lcdui.TextBox) box.get(helper);
        if (javax.microedition.lcdui.Display.getDisplay(MyMidlet.instance).getCurrent() != textBox) {
            throw new AssertionError("no text entry is open");
        }
        textBox.setString(text);
        helper.commandAction((javax.microedition.lcdui.Command) ok.get(helper), textBox);
        awaitFrame(GameCanvas.frameCount + 3);
    }

    /** Another player's call to the server, made straight over HTTP. */
    static String call(String pathAndQuery) throws Exception {
        java.io.InputStream in = new java.net.URL("http://localhost:18080/hub/" + pathAndQuery).openStream();
        java.util.Scanner all = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A");
        String body = all.hasNext() ? all.next() : "";
        in.close();
        return body;
    }

    /** One press of a game action (Canvas.UP ...), or of a soft key (98 right, 99 left). */
    static void press(int action) {
        GameCanvas canvas = MyMidlet.instance.gameCanvas;
        int code = action == 98 ? GameCanvas.rightSoftKey
                : action == 99 ? GameCanvas.leftSoftKey : canvas.getKeyCode(action);
        // A press that lands as the canvas is shown again is dropped (showNotify): press again.
        for (int attempt = 0; attempt < 3; attempt++) {
            if (pressed(canvas, code, action)) {
                break;
            }
        }
        await(new Condition() {
            public boolean holds() {
                return !loading();
            }
        });
        awaitFrame(GameCanvas.frameCount + 2);
    }

    /** Presses the key and waits two frames; true when the loop saw the press. */
    private static boolean pressed(GameCanvas canvas, int code, int action) {
        int end = GameCanvas.frameCount + 2;
        canvas.keyPressed(code);
        boolean seen = false;
        while (GameCanvas.frameCount < end && !GameCanvas.stopped) {
            seen |= GameCanvas.pressAction == action;
            Utils.sleep(2);
        }
        canvas.keyReleased(code);
        return seen;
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
