/*
 * Runs the game loop on its own thread. Each pass reads the key stored by keyPressed under the
 * canvas lock and turns it into per-frame action values. It then updates the current GameView,
 * repaints unless hidden, and sleeps out the rest of frameDelayMs. The loop clears the shared key
 * state after each read, so one keyPressed call feeds one frame. Frames and paints do nothing
 * until setScreen supplies a screen.
 */
package engine.base;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Utils;

public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Raw key codes matched before getGameAction in both mapping methods; the right one maps to 98
     * and the left to 99.
     */
    public static int leftSoftKey = -6;
    public static int rightSoftKey = -7;

    /**
     * Target frame length in ms; at 100 the loop runs at most about 10 frames per second.
     */
    private static int frameDelayMs = 100;


    private static GameView currentScreen;

    public static short screenWidth;
    public static short screenHeight;

    public static short initialHeight;

    public static boolean hidden;
    public static boolean stopped;

    public static long frameStartTime;
    public static long frameTime;
    public static int frameCount;

    public static String sizeInfo = null;
    /*
     按键的动作值, 右软键为98, 左软键为99, 其余为getGameAction的返回值.
     pressAction只在按键刚按下的那一帧有值, holdAction也只在这一帧取得按键的动作值, 否则为0.
     */

    public static int holdAction;
    public static int pressAction;
    public static int actionValue;

    /**
     * 当前按下的按键的动作值
     */
    public static int keyAction;

    private static boolean pointerDown;
    private static int pointerX;
    private static int pointerY;
    private static boolean dragging;

    private static int dragX;
    private static int dragY;

    /**
     * currentKey is written by keyPressed and read by the loop; lastKey is the code seen in the
     * previous frame, and a difference between them marks a fresh press.
     */
    private static int lastKey;
    private static int currentKey;
    /**
     * Reset to 0 on a fresh press or a frame with no key, and incremented when the same nonzero
     * code is seen again.
     */
    public static short holdFrames;


    public GameCanvas() {
        // Read before setFullScreenMode, so it holds the height outside full screen mode.
        initialHeight = (short) getHeight();
        setFullScreenMode(true);
        screenWidth = (short) getWidth();
        screenHeight = (short) getHeight();
    }


    public final void run() {
        while (!stopped) {
            frameCount++;
            try {
                frameStartTime = System.currentTimeMillis();

                keyAction = 0;
                pressAction = 0;
                holdAction = 0;
                actionValue = 0;

                // A key code that differs from the last frame counts as a fresh press. pressAction
                // and holdAction get a value only in that frame.
                // A press waits until the keys are read and cleared.
                synchronized (this) {
                if (lastKey != currentKey) {
                    lastKey = currentKey;
                    pressAction = mapKeyCode(currentKey);
                    holdFrames = 0;
                } else {
                    if (currentKey != 0) {
                        holdFrames++;
                    } else {
                        holdFrames = 0;
                    }
                }
                keyAction = mapKeyCode(currentKey);
                actionValue = mapKey(currentKey);
                if (pressAction != 0) {
                    holdAction = mapKey(currentKey);
                } else {
                    holdAction = 0;
                }

                // Clearing both means a key counts only for the frame after keyPressed stored it:
                // a press of code 53 gives pressAction in frame 1, and frame 2 sees 0 unless
                // keyPressed runs again.
                lastKey = 0;
                currentKey = 0;
                }

                if (currentScreen != null) {
                    currentScreen.update();
                }

                // Clearing after update limits a tap to the one frame the screen saw it in.
                if (pointerDown) {
                    pointerDown = false;
                }

                if (!hidden) {
                    repaint();
                    serviceRepaints();
                }

                frameTime = System.currentTimeMillis() - frameStartTime;


                // Example: a 30 ms frame sleeps 70 ms; a frame over 100 ms does not sleep.
                if (frameTime < frameDelayMs) {
                    Utils.sleep(frameDelayMs - frameTime);
                }
                frameTime = System.currentTimeMillis() - frameStartTime;


            } catch (Exception e) {
            }
        }
    }

    public static void setScreen(GameView screen) {
        currentScreen = screen;
    }

    protected final void sizeChanged(int width, int height) {
        // The new size is taken only while screenHeight equals the pre-full-screen height; once
        // they differ, later calls leave the size alone.
        if (initialHeight == screenHeight) {
            screenHeight = (short) height;
            screenWidth = (short) width;
            sizeInfo = String.valueOf(screenWidth) + "  " + screenHeight;
        }
        super.sizeChanged(width, height);
    }

    public final void paint(Graphics g) {
        if (hidden) {
            return;
        }
        if (currentScreen == null) {
            return;
        }

        currentScreen.paintScreen(g);
    }

    /**
     * Key state is cleared on hide and on show so a key held across the change is not read as a
     * press.
     */
    public final void hideNotify() {
        hidden = true;
        keyAction = 0;
        lastKey = 0;
        currentKey = 0;
    }

    public final void showNotify() {
        hidden = false;
        keyAction = 0;
        lastKey = 0;
        currentKey = 0;
    }

    public final synchronized void keyPressed(int keyCode) {

        // Overwrites any code not yet read, so only the last key pressed within a frame counts.
        currentKey = keyCode;
    }

    private int mapKey(int key) {
        // 0 means no key and stays 0; soft keys are matched before getGameAction so they map to 98
        // and 99 instead.
        if (key == 0) {
            return 0;
        }

        if (key == rightSoftKey) {
            return 98;
        }
        if (key == leftSoftKey) {
            return 99;
        }

        return getGameAction(key);
    }

    public final void keyReleased(int keyCode) {
        // Only a release of the stored code clears it; a release of another key changes nothing.
        if (keyCode == currentKey) {
            currentKey = 0;
            lastKey = 0;
        }
    }

    public final void keyRepeated(int keyCode) {
    }

    protected final void pointerPressed(int x, int y) {
        pointerDown = true;
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        pointerDown = false;
        dragging = false;
    }

    protected final void pointerDragged(int x, int y) {
        if (!dragging) {
            dragging = true;
        }
        dragX = x;
        dragY = y;
    }

    /**
     * Same mapping as mapKey; its result feeds pressAction and keyAction.
     */
    private int mapKeyCode(int key) {
        if (key == 0) {
            return 0;
        }

        if (key == rightSoftKey) {
            return 98;
        }
        if (key == leftSoftKey) {
            return 99;
        }

        return getGameAction(key);
    }
}
