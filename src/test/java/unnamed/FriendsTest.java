/*
 * Walks the friends section on one shared session: paging, renaming the player, deleting friends,
 * answering friend requests, searching for and adding a player, and viewing achievements.
 * openFriends opens state 5 once for the class. The tests run in name order, each starting where
 * the previous one left off, so a friend removed in b or accepted in d stays that way for the
 * later tests. Each check reads both the visible rows and DataStore's own server queries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Friends, requests, search and achievements, through the screens and the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendsTest extends WithServer {
    /**
     * Four downs from the home menu open state 5, the friends list, before the first test.
     */
    @BeforeClass
    public static void openFriends() {
        Hub.press(Hub.DOWN, 4);
        Hub.press(Hub.FIRE);
        Hub.awaitState(5);
    }

    @Test
    public void a_pagerAsksAPageTheServerClampsThenRenameFromTheHeader() throws Exception {
        // Three downs land on the pager row. Its fire asks for another page, yet currentPage stays
        // 1 because both friends fit on page 1.
        assertEquals("小红|阿强|第1页 共2条", Hub.rows());
        Hub.press(Hub.DOWN, 3);
        Hub.press(Hub.FIRE);
        assertEquals(1, DataStore.currentPage);
        assertEquals("小红|阿强|第1页 共2条", Hub.rows());
        // The next up and fire open the rename text entry that enterText needs. The new name
        // reaches DataStore.currentUser, and a search for it on the server finds 1001.
        Hub.press(Hub.UP);
        Hub.press(Hub.FIRE);
        Hub.enterText("明明");
        Hub.awaitState(5);
        assertEquals("明明", DataStore.currentUser.name);
        assertEquals("1001", ((Friend) DataStore.searchUsers("明明", "", 1, 10).elementAt(0)).id);
    }

    @Test
    public void b_deleteAsksFirstAndCancelLeavesTheFriend() {
        // Two downs and right pick the delete control of a friend row; the confirmation sits in
        // dialog slot 1.
        Hub.press(Hub.DOWN, 2);
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        assertEquals("确认删除?", DataStore.dialogs[1].message);
        // The right soft key cancels, so the server still has two friends. The next fire reopens
        // the confirmation, and the following fire confirms.
        Hub.press(98);
        assertEquals(2, DataStore.fetchFriends(1, 10).size());
        Hub.press(Hub.FIRE);
        Hub.press(Hub.FIRE);
        // The row goes at once, but the pager text keeps the old total 2 while the server now has
        // 1.
        assertEquals("小红|第1页 共2条", Hub.rows());
        assertEquals(1, DataStore.fetchFriends(1, 10).size());
    }

    @Test
    public void d_requestsAcceptedAndRejected() throws Exception {
        // Two ups reach the header; right and fire open state 51, the friend requests, with one
        // request from 小丽.
        Hub.press(Hub.UP, 2);
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        Hub.awaitState(51);
        assertEquals("小丽 想添加你为好友|第1页 共1条", Hub.rows());
        // Fire accepts it: an 已成为好友 dialog, an empty list, and a second friend on the server.
        Hub.press(Hub.FIRE);
        assertEquals("已成为好友", DataStore.dialogs[0].message);
        Hub.press(Hub.FIRE);
        assertEquals(DataStore.noDataText, Hub.rows());
        assertEquals(2, DataStore.fetchFriends(1, 10).size());

        // Uid 1006 sends a new request straight to the server; leaving and reopening state 51
        // loads it.
        Hub.call("addfriend?uid=1006&id=1001");
        Hub.press(98);
        Hub.awaitState(5);
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        Hub.awaitState(51);
        // Right and fire pick ignore, confirmed from slot 1. The friend count stays 2, so ignoring
        // adds no friend.
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        assertEquals("确认忽略?", DataStore.dialogs[1].message);
        Hub.press(Hub.FIRE);
        assertEquals(DataStore.noDataText, Hub.rows());
        assertEquals(2, DataStore.fetchFriends(1, 10).size());
        Hub.press(98);
        Hub.awaitState(5);
    }

    @Test
    public void e_searchAddsAndViewsAPlayer() throws Exception {
        // Fire opens state 7, the search form. Two downs and fire search with every field empty,
        // giving state 8 with 12 results.
        Hub.press(Hub.FIRE);
        Hub.awaitState(7);
        Hub.press(Hub.DOWN, 2);
        Hub.press(Hub.FIRE);
        Hub.awaitState(8);
        assertTrue(Hub.rows().startsWith("明明|小红|") && Hub.rows().endsWith("|第1页 共12条"));
        Hub.press(98);
        Hub.awaitState(7);

        // Entering 13800000007 in the first field finds only 阿飞. Fire on that row sends a friend
        // request, which shows up in uid 1007's requests.
        Hub.press(Hub.FIRE);
        Hub.enterText("13800000007");
        Hub.press(Hub.DOWN, 2);
        Hub.press(Hub.FIRE);
        Hub.awaitState(8);
        assertEquals("阿飞|第1页 共1条", Hub.rows());
        Hub.press(Hub.FIRE);
        assertEquals("已发送好友请求", DataStore.dialogs[0].message);
        Hub.press(Hub.FIRE);
        assertTrue(Hub.call("requests?uid=1007").indexOf("1001\t明明") > 0);
        // Right and fire open state 54 for id 1007, which lists nothing. Back from it lands on
        // state 2, where f starts.
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        Hub.awaitState(54);
        assertEquals("1007", FriendListScreen.friendId);
        assertEquals(DataStore.noDataText, Hub.rows());
        Hub.press(98);
        Hub.awaitState(2);
    }

    @Test
    public void f_achievementsAndAFriendsAchievements() {
        // State 2 first lists the player's own achievements. Up and right switch to a friends tab
        // with 小红 and 小丽, the friend accepted in d.
        assertEquals("初出茅庐|连胜五局", Hub.rows());
        Hub.press(Hub.UP);
        Hub.press(Hub.RIGHT);
        assertEquals("小红|小丽", Hub.rows());
        Hub.press(Hub.DOWN);
        // Firing 小红 opens state 54 with friendId 1002 and that friend's achievements.
        Hub.press(Hub.FIRE);
        Hub.awaitState(54);
        assertEquals("1002", FriendListScreen.friendId);
        assertEquals("初出茅庐|一击必杀", Hub.rows());
        Hub.press(98);
        Hub.awaitState(2);
    }

    @Test
    public void g_deletingTheLastFriendOfThePageLeavesOneList() {
        // Goes home and reopens the friends list, then records the screen's component count before
        // the deletes.
        Hub.press(98);
        Hub.awaitState(0);
        Hub.press(Hub.DOWN, 4);
        Hub.press(Hub.FIRE);
        Hub.awaitState(5);
        int components = DataStore.screen().components.size();
        Hub.press(Hub.DOWN);
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        Hub.press(Hub.FIRE);
        // As in b, the pager keeps its old total after a delete.
        assertEquals("小丽|第1页 共2条", Hub.rows());
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        Hub.press(Hub.FIRE);
        assertEquals(DataStore.noDataText, Hub.rows());
        // Deleting the page's last friend must not add a second list to the screen, so the
        // component count is unchanged.
        assertEquals(components, DataStore.screen().components.size());
    }
}
