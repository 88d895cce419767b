/*
 * Drives the comment list, the compose screen and the inbox by key presses on the running hub,
 * then checks both the rows shown and what DataStore or the server returns. The tests run in name
 * order on one shared emulator session, so each starts on the screen the one before left: a and b
 * end on state 4, c and d end on state 0, and e starts there. send is the common way to post text,
 * and c reads the same comment list b posted to.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Comments, compose and the inbox, through the screens and the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CommentsMessagesTest extends WithServer {
    /**
     * Valid only while DataStore.screen() is a MessageComposeScreen (state 42); on any other
     * screen the cast throws ClassCastException.
     */
    private static String composed() {
        return ((MessageComposeScreen) DataStore.screen()).inputBox.text;
    }

    /** From the input box: type the text, then fire 发送. */
    private static void send(String text) throws Exception {
        // The first fire opens the text entry; without it Hub.enterText fails with "no text entry
        // is open".
        Hub.press(Hub.FIRE);
        Hub.enterText(text);
        // Down moves focus from the box to the control below it, and that control's fire submits.
        Hub.press(Hub.DOWN);
        Hub.press(Hub.FIRE);
    }

    @Test
    public void a_commentRowsOpenTheirAuthorOrMe() {
        // From the top of the home menu, three downs reach the fourth entry, which opens state 4,
        // the comment list.
        Hub.press(Hub.DOWN, 3);
        Hub.press(Hub.FIRE);
        Hub.awaitState(4);
        // Three comment rows plus the pager row, joined by Hub.rows with |.
        assertEquals("大刘|小明|小红|第1页 共3条", Hub.rows());
        // The first row, by 大刘, opens state 43 with speakerType 0. The second row, by 小明 (the
        // signed-in player in HubTest), gives speakerType 1.
        Hub.press(Hub.FIRE);
        Hub.awaitState(43);
        assertEquals(MessageScreen.speaker.name, "大刘");
        assertEquals(0, MessageScreen.speakerType);
        // The right soft key goes back to the list; awaitState(4) also waits for loading to end
        // before the next press.
        Hub.press(98);
        Hub.awaitState(4);
        Hub.press(Hub.DOWN);
        Hub.press(Hub.FIRE);
        Hub.awaitState(43);
        assertEquals(1, MessageScreen.speakerType);
        Hub.press(98);
        Hub.awaitState(4);
    }

    @Test
    public void b_composeRefusesThenPostsAComment() throws Exception {
        // Two ups lead to the control that opens compose (state 42), which records state 4 as its
        // return screen.
        Hub.press(Hub.UP, 2);
        Hub.press(Hub.FIRE);
        Hub.awaitState(42);
        assertEquals(4, MessageComposeScreen.returnScreen);
        // A text of only a space is refused in dialog slot 0. Fire dismisses the dialog, and up
        // returns focus to the box.
        send(" ");
        assertEquals("不能为空!", DataStore.dialogs[0].message);
        Hub.press(Hub.FIRE);
        Hub.press(Hub.UP);
        send("a<b");
        assertEquals("含有特殊字符", DataStore.dialogs[0].message);
        Hub.press(Hub.FIRE);
        // Right then fire on the control beside send empties the box after the refused "a<b".
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        assertEquals("", composed());
        Hub.press(Hub.LEFT);
        Hub.press(Hub.UP);
        // The tab is stored as a space. A successful post returns to state 4 with no dialog, and
        // the server's first comment on page 1 is the new one.
        send("大家好\t呀");
        Hub.awaitState(4);
        assertNull(DataStore.dialogs[0]);
        assertEquals("大家好 呀", ((Friend) DataStore.fetchComments(1, 10).elementAt(0)).content);
    }

    @Test
    public void c_myCommentsTabDeletesAComment() {
        // Right switches to the my-comments tab. Its three rows are two comments and the pager, as
        // the server count of 1 after one delete shows.
        Hub.press(Hub.UP);
        Hub.press(Hub.RIGHT);
        CommentScreen screen = (CommentScreen) DataStore.screen();
        assertEquals(3, screen.myCommentList.items.size());
        // Down to the first comment, right to its second control, fire asks for confirmation in
        // dialog slot 1, and fire confirms.
        Hub.press(Hub.DOWN);
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        assertEquals("确认删除?", DataStore.dialogs[1].message);
        Hub.press(Hub.FIRE);
        assertEquals(2, screen.myCommentList.items.size());
        assertEquals(1, DataStore.fetchMyComments(1, 10).size());
        assertEquals("谁来挑战我?", ((Friend) DataStore.fetchMyComments(1, 10).elementAt(0)).content);
        Hub.press(98);
        Hub.awaitState(0);
    }

    @Test
    public void d_messageToAFriendReachesTheirInbox() throws Exception {
        // Four downs open state 5, the friends list. Down and fire on a friend open state 9, and
        // sending returns to state 5.
        Hub.press(Hub.DOWN, 4);
        Hub.press(Hub.FIRE);
        Hub.awaitState(5);
        Hub.press(Hub.DOWN);
        Hub.press(Hub.FIRE);
        Hub.awaitState(9);
        send("在吗");
        Hub.awaitState(5);
        // Hub.call reads uid 1002's messages as that player, so delivery is checked on the
        // recipient's side: sender 1001 (小明) and the text.
        assertTrue(Hub.call("messages?uid=1002").indexOf("1001\t小明\t") > 0);
        assertTrue(Hub.call("messages?uid=1002").indexOf("\t在吗\n") > 0);
        Hub.press(98);
        Hub.awaitState(0);
    }

    @Test
    public void e_inboxOpensRepliesAndDeletes() throws Exception {
        // Five downs open state 6, the inbox, holding two messages.
        Hub.press(Hub.DOWN, 5);
        Hub.press(Hub.FIRE);
        Hub.awaitState(6);
        assertEquals("阿强|小红|第1页 共2条", Hub.rows());
        // Fire opens the first message in state 16. Fire there opens the reply in state 17, and
        // the reply reaches uid 1003's messages before the app returns to state 16.
        Hub.press(Hub.FIRE);
        Hub.awaitState(16);
        assertEquals("加油!", MessageDetailScreen.currentMessage.content);
        Hub.press(Hub.FIRE);
        Hub.awaitState(17);
        send("好的");
        Hub.awaitState(16);
        assertTrue(Hub.call("messages?uid=1003").indexOf("\t好的\n") > 0);
        // Right, fire and a confirming fire delete the message and return to the inbox with one
        // row left.
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        Hub.press(Hub.FIRE);
        Hub.awaitState(6);
        assertEquals("小红|第1页 共1条", Hub.rows());
        // Deleting the last message leaves only the noDataText placeholder row and an empty first
        // page on the server.
        Hub.press(Hub.RIGHT);
        Hub.press(Hub.FIRE);
        Hub.press(Hub.FIRE);
        assertEquals(DataStore.noDataText, Hub.rows());
        assertEquals(0, DataStore.fetchMessages(1, 10).size());
    }
}
