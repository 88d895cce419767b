/*
 * Checks the player signed in from the JAD, and that each of the six home entries opens its state
 * and the right soft key returns home.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The TestMidlet starts on the home screen, signed in as the JAD's player. */
public class HubTest extends WithServer {
    @Test
    public void homeScreenOpensEachSectionAndComesBack() {
        assertEquals("1001", DataStore.currentUser.id);
        assertEquals("小明", DataStore.currentUser.name);
        assertNull(DataStore.dialogs[0]);
        HomeScreen home = (HomeScreen) DataStore.screen();
        assertEquals(6, home.menu.items.size());
        int[] sections = { 1, 2, 3, 4, 5, 6 };
        for (int i = 0; i < sections.length; i++) {
            // Entry i is i downs from the top and opens state i + 1, so returning home must reset
            // the selection to the first row.
            Hub.press(Hub.DOWN, i);
            Hub.press(Hub.FIRE);
            Hub.awaitState(sections[i]);
            Hub.press(98);
            Hub.awaitState(0);
        }
    }
}
