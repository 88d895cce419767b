package unnamed;

import java.util.Vector;

import engine.base.GameCanvas;

/** State 3: the player's challenges, a page at a time. */
public final class ChallengeListScreen extends Screen {
    private static int page = 1;
    public ItemList list;

    public ChallengeListScreen() {
        addTitle("我的挑战", 25, top, 10);
        buildList();
    }

    private void buildList() {
        components.removeElement(list);
        Vector challenges = DataStore.fetchChallenges(page, 10);
        page = DataStore.currentPage;
        list = new ItemList();
        list.setBounds(left, top + 25, width, height - 25);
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
        if (challenges.size() == 0) {
            list.addItem(Utils.createEmptyItem(width, (byte) (screenWidth / 40)));
        } else {
            Utils.addPageControls(list, screenWidth, DataStore.totalCount, page);
        }
        addComponent(list);
        list.focused = true;
        list.activate();
    }

    /** Only the pager row acts: its selected button turns the page. */
    public void onAction(Object sender, int index) {
        ButtonItem row = list.current();
        if (index == list.items.size() - 1 && row instanceof TextListItem && ((TextListItem) row).textView.selectables.size() > 0) {
            page += ((TextListItem) row).textView.selectedIndex == 0 ? -1 : 1;
            buildList();
        }
    }

    public void update() {
        if (GameCanvas.pressAction == 98) {
            DataStore.instance.setNextState(0);
        } else if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        } else {
            list.focused = true;
            list.update();
        }
    }
}
