import unnamed.MainMidlet;

/**
 * Opens a fixed web link through the MIDlet platform request. The constructor argument is not
 * used.
 */
final class UrlOpener implements Runnable {

	UrlOpener( MainMidlet midlet) {
	}

	public final void run() {
		try {
			MainMidlet.instance.platformRequest("http://games.example/gamecms/go/jpgd");
		} catch (Exception e) {
			// the link cannot be opened; ignore
		}
	}
}
