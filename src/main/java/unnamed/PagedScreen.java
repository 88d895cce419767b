package unnamed;

import engine.base.GameCanvas;

/**
 * A titled screen with one list of a page of rows: the empty row when there are none, else the
 * pager, whose buttons turn the page. The right soft key goes to 0, the left back to the game.
 */
abstract class PagedScreen extends Screen {
    public ItemList list;
    protected int page = 1;

    PagedScreen(String title) {
        addTitle(title, 25, top, 10);
    }

    /** Loads the page into rows of the list; returns how many rows it added. */
    abstract int addRows(ItemList list, int page);

    final void buildList() {
        components.removeElement(list);
        list = new ItemList();
        list.setBounds(left, top + 25, width, height - 25);
        int rows = addRows(list, page);
        page = DataStore.currentPage;
        if (rows == 0) {
            list.addItem(Utils.createEmptyItem(width, (byte) (screenWidth / 40)));
        } else {
            Utils.addPageControls(list, screenWidth, DataStore.totalCount, page);
        }
        addComponent(list);
        list.activate();
    }

    /** Turns the page when the pager row fired; true when it did. */
    final boolean turnPage() {
        ButtonItem row = list.current();
        if (row instanceof TextListItem && ((TextListItem) row).textView.selectables.size() == 2) {
            page += ((TextListItem) row).textView.selectedIndex == 0 ? -1 : 1;
            buildList();
            return true;
        }
        return false;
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
