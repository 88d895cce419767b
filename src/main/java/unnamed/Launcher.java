/*
 * Starts the game through DataStore only when Prefs reports not initialized.
 */
package unnamed;

final class Launcher implements Runnable {
    public final void run() {
        if (Prefs.isInitialized()) {
            return;
        } else {
            DataStore.startGame();
            return;
        }
    }
}
