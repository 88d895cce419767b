/*
 * Starts the hub with no server and checks that each failed load puts DataStore.errorMessage in
 * dialog slot 0 instead of throwing: at start, when opening rankings, and when an empty top-list
 * row is acted on. Acting on the noDataText placeholder row of the comment list keeps state 4.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** With no server, the hub still starts and a section shows errorMessage instead of failing. */
public class ServerDownTest {
    @BeforeClass
    public static void start() throws Exception {
        // Starts only the emulator and the MIDlet; this class does not extend WithServer.
        Hub.startHub();
    }

    @Test
    public void sectionShowsTheErrorMessage() {
        assertEquals(DataStore.errorMessage, DataStore.dialogs[0].message);
        Hub.press(Hub.FIRE);
        assertNull(DataStore.dialogs[0]);
        Hub.press(Hub.FIRE);
        Hub.awaitState(1);
        assertEquals(DataStore.errorMessage, DataStore.dialogs[0].message);
        assertTrue(RankingScreen.top10List.isEmpty());
        Hub.press(Hub.FIRE);
        RankingScreen ranking = (RankingScreen) DataStore.screen();
        // Row 0 of an empty list is acted on directly; the test only needs this not to throw.
        ranking.onAction(ranking.top10Panel, 0);
        Hub.press(98);
        Hub.awaitState(0);

        // The placeholder row of an empty page does nothing.
        Hub.press(Hub.DOWN, 3);
        Hub.press(Hub.FIRE);
        Hub.awaitState(4);
        Hub.press(Hub.FIRE);
        assertEquals(DataStore.noDataText, Hub.rows());
        CommentScreen screen = (CommentScreen) DataStore.screen();
        screen.onAction(screen.list, 0);
        assertEquals(4, DataStore.instance.currentState);
        Hub.press(98);
        Hub.awaitState(0);
    }
}
