/*
 * Shows one page of user search results, each row offering add friend and view, with a pager row
 * at the end. Add calls DataStore.addFriend at once and leaves the list as it is. View passes the
 * user's id and name to FriendListScreen and moves to state 54. Paging changes pageNum and
 * refetches on a SearchRefreshThread, which uses reloadResults and rebuildResults.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import engine.base.GameCanvas;

/**
 * The page number, totals, nickname and phone are static, so the refresh thread reads the same
 * values. setSearchParams must be called before construction.
 */
public final class SearchResultScreen extends Screen {
    private static int pageNum = 1;
    /**
     * Rows asked for per fetch.
     */
    private static int pageSize = 10;
    public ItemList resultList;
    private static Vector results;
    private int titleHeight = 25;
    /**
     * Total from DataStore, passed to the pager row.
     */
    private static int totalCount;
    private static int currentPage;
    private static String searchNickname;
    private static String searchPhone;

    public static void setSearchParams(String nickname, String phone) {
        // Stored statically so later page fetches reuse the same search.
        searchNickname = nickname;
        searchPhone = phone;
    }

    public SearchResultScreen() {
        addTitle("搜索结果", titleHeight, top, 10);
        // Results must be loaded before buildList reads them.
        loadResults();
        buildList();
        addComponent(resultList);
        resultList.focused = true;
        resultList.select(0);
    }

    private void buildList() {
        resultList = new ItemList();
        resultList.setWidth(screenWidth);
        resultList.scrollable = true;
        // The list takes all the height below the title.
        resultList.setBounds(left, top + titleHeight, width, height - titleHeight);

        for (int i = 0; i < results.size(); i++) {
            Friend friend = (Friend) results.elementAt(i);
            IconRow row = new IconRow();
            row.highlighted = true;
            row.width = resultList.width;
            row.setIcon(IconResourceRow.headSelectedIcon);
            TextBlock textBlock = new TextBlock();
            // Example: 240 px gives 20.
            textBlock.leftPadding = (byte) (screenWidth / 12);
            textBlock.spacing = 2;
            textBlock.topPadding = 2;
            textBlock.font = Fonts.normal;
            textBlock.autoWrap = false;
            row.attachText(textBlock);
            textBlock.addText(friend.name, 0);
            // 添加好友 becomes selectable 0 and 查看 selectable 1, the order onAction checks.
            textBlock.selectables.addElement(textBlock.addText("添加好友", 4158986));
            ButtonItem buttonItem = new ButtonItem(4158986, "查看", textBlock.font);
            textBlock.addItem(buttonItem);
            buttonItem.width += 10;
            textBlock.selectables.addElement(textBlock.items.lastElement());
            textBlock.focused = false;
            textBlock.select(0);
            row.attachText(textBlock);
            resultList.addItem(row);
            row.attachText(textBlock);
        }

        if (results.size() == 0) {
            resultList.addItem(Utils.createEmptyItem(resultList.width, (byte) (screenWidth / 40)));
        } else {
            // The pager is the last item; onAction finds it by index.
            Utils.addPageControls(resultList, screenWidth, totalCount, currentPage);
        }
    }

    private void requestPage() {
        // Loading is shown before the fetch starts on another thread.
        DataStore.showLoading();
        new SearchRefreshThread(this).start();
    }

    private static void loadResults() {
        results = DataStore.searchUsers(searchNickname, searchPhone, pageNum, pageSize);
        totalCount = DataStore.totalCount;
        currentPage = DataStore.currentPage;
        // pageNum follows the page DataStore reports.
        pageNum = currentPage;
    }

    public final void update() {
        super.update();
        // 98 returns to state 7, and 99 goes back to the game.
        if (GameCanvas.pressAction == 98) {
            DataStore.instance.setNextState(7);
        } else if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        }

        // UP on the first row moves the selection to the last item, the page
        // controls.
        if (resultList.focused) {
            switch (GameCanvas.holdAction) {
                case Canvas.UP:
                    if (resultList.selectedIndex == 0) {
                        // Example: 5 results and the pager give index 5. On an empty page the only
                        // item is the placeholder, so the index stays 0.
                        resultList.selectedIndex = resultList.items.size() - 1;
                    }
                    break;
            }
        }
        // Focus is forced on every frame before the list handles keys.
        resultList.focused = true;
        resultList.update();
    }

    public final void onAction(Object source, int actionId) {
        super.onAction(source, actionId);
        // The placeholder row of an empty page does nothing.
        if (source != resultList || results.size() == 0) {
            return;
        }

        ButtonItem item = resultList.current();
        // With results present, the last index is the pager row.
        if (resultList.selectedIndex == resultList.items.size() - 1) {
            TextListItem textListItem = (TextListItem) item;
            ButtonItem selectedItem = (ButtonItem) textListItem.textView.selectables
                    .elementAt(textListItem.textView.selectedIndex);
            // Any label other than 上一页 counts as next page.
            if (selectedItem.text.equals("上一页")) {
                System.out.println("...prePage");
                pageNum--;
                requestPage();
            } else {
                System.out.println("...nextPage");
                pageNum++;
                requestPage();
            }
            return;
        }

        IconRow iconRow = (IconRow) resultList.current();
        if (iconRow.textBlock.selectedIndex == 0) {
            // Result rows come first and in order, so the row index is the result index.
            DataStore.addFriend(((Friend) results.elementAt(resultList.selectedIndex)).id);
        } else {
            FriendListScreen.friendId = ((Friend) results.elementAt(resultList.selectedIndex)).id;
            FriendListScreen.friendName = ((Friend) results.elementAt(resultList.selectedIndex)).name;
            DataStore.instance.setNextState(54);
        }
    }

    static void reloadResults() {
        loadResults();
    }

    static void rebuildResults(SearchResultScreen screen) {
        screen.buildList();
    }
}
