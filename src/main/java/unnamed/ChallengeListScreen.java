/*
 * Fills a paged list with the player's challenges, fetching ten records per page and adding a row
 * per record with the opponent's name, the hours in green and the formatted time; any action turns
 * the page.
 */
package unnamed;

import java.util.Vector;

/** State 3: the player's challenges, a page at a time. */
public final class ChallengeListScreen extends PagedScreen {
    public ChallengeListScreen() {
        super("我的挑战");
        buildList();
    }

    int addRows(ItemList list, int page) {
        Vector challenges = DataStore.fetchChallenges(page, 10);
        for (int i = 0; i < challenges.size(); i++) {
            String[] challenge = (String[]) challenges.elementAt(i);
            TextListItem row = new TextListItem(0, width);
            TextBlock text = new TextBlock();
            text.leftPadding = (byte) (screenWidth / 12);
            row.attachText(text);
            text.addText("对手:" + challenge[2], 0);
            text.addText(challenge[3] + "小时", 0x3F760A);
            text.addText(Utils.formatTime(Long.parseLong(challenge[4])), 0);
            row.attachText(text);
            list.addItem(row);
            row.attachText(text);
        }
        // Zero when the call fails, since records then returns an empty vector.
        return challenges.size();
    }

    public void onAction(Object sender, int index) {
        turnPage();
    }
}
