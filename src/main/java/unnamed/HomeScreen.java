/*
 * Builds the hub's start page: a title with the current user's name and a list of six section
 * rows. Firing a row moves DataStore to state index plus one, and key 99 exits the game.
 */
package unnamed;

import engine.base.GameCanvas;

/** State 0, the start: one row for each section, 1 to 6. */
public final class HomeScreen extends Screen {
    private static final String[] SECTIONS = { "排行榜", "成就", "挑战", "评论", "好友", "消息" };
    public ItemList menu;

    public HomeScreen() {
        addTitle(DataStore.currentUser.name + " 的社区", 25, top, 10);
        menu = new ItemList();
        menu.spacingX = 20;
        menu.spacingY = 4;
        menu.setBounds(left, top + 25, width, height - 25);
        for (int i = 0; i < SECTIONS.length; i++) {
            ButtonItem row = new ButtonItem(0, SECTIONS[i], Fonts.normal);
            row.width = width - 40;
            row.height = 28;
            menu.addItem(row);
        }
        addComponent(menu);
        menu.focused = true;
        menu.select(0);
    }

    public void onAction(Object sender, int index) {
        if (sender == menu) {
            // Row 0 goes to state 1 and row 5 to state 6.
            DataStore.instance.setNextState(index + 1);
        }
    }

    public void update() {
        if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        } else {
            // Focus is set again each frame because up on the first row of this non-wrapping list
            // makes it give the focus up.
            menu.focused = true;
            menu.update();
        }
    }
}
