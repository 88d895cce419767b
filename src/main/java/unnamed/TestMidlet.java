/*
 * Test entry: clears release mode, sets test mode, makes a DataStore the canvas screen and starts
 * the game loop thread.
 */
package unnamed;

import engine.base.GameCanvas;
import engine.base.MyMidlet;

public class TestMidlet extends MyMidlet {
    private DataStore store;

    public TestMidlet() {
        DataStore.releaseMode = false;
        DataStore.testMode = true;
        store = new DataStore();
        GameCanvas.setScreen(store);
        Thread gameThread = new Thread(gameCanvas);
        gameThread.start();
    }
}
