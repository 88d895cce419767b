/*
 * Covers the ranking section and the challenge screen opened from it, in name order on one shared
 * session, so each test continues on the screen the last one left. a pages the top list and opens
 * a challenge from the friends tab, and b and c use that same challenge screen. z starts again
 * from home and sends a challenge, which stops the game loop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import engine.base.GameCanvas;

/** Rankings with both tabs and paging, then challenges sent from a ranking row. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RankingChallengeTest extends WithServer {
    /**
     * Valid only while the current screen is the challenge screen (state 32).
     */
    private static ChallengeScreen challengeScreen() {
        return (ChallengeScreen) DataStore.screen();
    }

    @Test
    public void a_rankingsPageAndShowTheFriendsTab() {
        // Fire on the first home entry opens state 1: the player ranks 5th and the top list holds
        // ten entries, 1005 first.
        Hub.press(Hub.FIRE);
        Hub.awaitState(1);
        assertEquals(5, RankingScreen.selfEntry.rank);
        assertEquals(10, RankingScreen.top10List.size());
        assertEquals("1005", ((Friend) RankingScreen.top10List.elementAt(0)).id);

        // Ten downs pass the ten rows to the pager; right and fire ask for page 2, which holds two
        // entries starting with 1011.
        Hub.press(Hub.DOWN, 10);
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        assertEquals(2, DataStore.currentPage);
        assertEquals(2, RankingScreen.top10List.size());
        assertEquals("1011", ((Friend) RankingScreen.top10List.elementAt(0)).id);

        // Up and right switch to the friends tab with three entries, 1002 first; down and fire on
        // it open state 32 targeting 1002.
        Hub.press(Hub.UP);
        Hub.press(Hub.RIGHT);
        assertEquals(3, RankingScreen.friendList.size());
        assertEquals("1002", ((Friend) RankingScreen.friendList.elementAt(0)).id);
        Hub.press(Hub.DOWN);
        Hub.press(Hub.FIRE);
        Hub.awaitState(32);
        assertEquals("1002", ChallengeScreen.target);
    }

    @Test
    public void b_durationStepsWithoutWrapping() {
        // The duration starts at 6. Five steps up but only four down return it to 6, so one up
        // step stayed at the top value 48 instead of wrapping.
        Hub.press(Hub.FIRE);
        assertEquals("6", challengeScreen().durationField.text);
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE, 5);
        assertEquals("48", challengeScreen().durationField.text);
        Hub.press(Hub.LEFT);
        Hub.press(Hub.FIRE, 4);
        assertEquals("6", challengeScreen().durationField.text);
    }

    @Test
    public void c_runningChallengeOffersToViewTheList() {
        // Starts a challenge with 1002 straight through DataStore. Sending from the screen then
        // reports it as running, and 查看 opens state 3, the challenge list, with two items.
        assertEquals("0", DataStore.requestChallenge(1, "6", "1002").code);
        Hub.press(Hub.DOWN);
        Hub.press(Hub.FIRE);
        assertEquals("你们之间的挑战还在进行中", DataStore.dialogs[1].message);
        assertEquals("查看", DataStore.dialogs[1].okLabel);
        Hub.press(Hub.FIRE);
        Hub.awaitState(3);
        ChallengeListScreen list = (ChallengeListScreen) DataStore.screen();
        assertEquals(2, list.list.items.size());
    }

    @Test
    public void z_sentChallengeGoesBackToTheGame() {
        // After going home and back to the rankings, the first row targets 1011, the first entry
        // of the page 2 seen in a.
        Hub.press(98);
        Hub.awaitState(0);
        Hub.press(Hub.FIRE);
        Hub.awaitState(1);
        Hub.press(Hub.FIRE);
        Hub.awaitState(32);
        assertEquals("1011", ChallengeScreen.target);
        Hub.press(Hub.DOWN);
        Hub.press(Hub.FIRE);
        // Sending stops the game loop, and challengeData then holds 1011 as a tab-separated field.
        Hub.await(new Hub.Condition() {
            public boolean holds() {
                return GameCanvas.stopped;
            }
        });
        assertTrue(DataStore.challengeData.indexOf("\t1011\t") > 0);
    }
}
