/*
 * Shows one page of incoming friend requests from DataStore, each row offering accept and reject,
 * with a pager row at the end. Accept calls DataStore.addFriend at once; reject puts an
 * IgnoreConfirmDialog in DataStore.dialogs[1], whose confirmation calls processRequest. Either way
 * the list is dropped and rebuilt by loadRequests on a RequestRefreshThread while loading is
 * shown. Paging state is static, and pageNum is replaced by the page DataStore reports after each
 * fetch.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import engine.base.GameCanvas;

public final class FriendRequestScreen extends Screen {
    private static int pageNum = 1;
    private static int pageSize = 10;
    private ItemList requestList;
    private int titleHeight = 25;
    private static Vector requests;
    private static int totalCount;
    private static int currentPage;
    /**
     * The request picked for rejection, read by the confirm dialog once the user confirms.
     */
    public static Friend selectedRequest = null;

    public FriendRequestScreen() {
        addTitle("好友请求", titleHeight, top, 10);
        loadRequests();
    }

    /**
     * Builds a new list and adds it on every call, so the old one must be removed first, as
     * removeAndRefresh does.
     */
    public final void loadRequests() {
        requests = DataStore.loadFriendRequests(pageNum, pageSize);
        totalCount = DataStore.totalCount;
        currentPage = DataStore.currentPage;
        pageNum = currentPage;

        requestList = new ItemList();
        requestList.setWidth(screenWidth);
        requestList.scrollable = true;
        // Height leaves room for the title and one line of the normal font at the bottom.
        requestList.setBounds(left, top + titleHeight, width,
                height - titleHeight - Fonts.normal.getHeight());

        for (int i = 0; i < requests.size(); i++) {
            Friend friend = (Friend) requests.elementAt(i);
            IconRow row = new IconRow();
            row.highlighted = true;
            row.width = requestList.width;
            row.setIcon(IconResourceRow.headSelectedIcon);

            TextBlock textBlock = new TextBlock();
            // Example: a 240 px wide screen gives 20.
            textBlock.leftPadding = (byte) (screenWidth / 12);
            textBlock.spacing = 2;
            textBlock.topPadding = 2;
            textBlock.font = Fonts.normal;
            textBlock.autoWrap = false;

            row.attachText(textBlock);
            ButtonItem textItem = textBlock.addText(friend.name + " 想添加你为好友", 0);
            textItem.font = Fonts.normal;

            // 同意 becomes selectable 0 and 拒绝 selectable 1; onAction branches on that order.
            textBlock.selectables.addElement(textBlock.addText("同意", 4158986));
            ButtonItem buttonItem = new ButtonItem(4158986, "拒绝", textBlock.font);
            textBlock.addItem(buttonItem);
            buttonItem.width += 10;
            textBlock.selectables.addElement(textBlock.items.lastElement());
            textBlock.focused = false;
            textBlock.select(0);

            row.attachText(textBlock);
            requestList.addItem(row);
            row.attachText(textBlock);
        }

        if (requests.size() == 0) {
            requestList.addItem(Utils.createEmptyItem(requestList.width, (byte) (screenWidth / 40)));
        } else {
            // The pager is the last item; onAction finds it by index.
            Utils.addPageControls(requestList, screenWidth, totalCount, currentPage);
        }

        addComponent(requestList);
        requestList.activate();
        requestList.focused = true;
    }

    private void removeAndRefresh() {
        // The list is taken off the screen before the reload starts on another thread.
        components.removeElement(requestList);
        DataStore.showLoading();
        new RequestRefreshThread(this).start();
    }

    public final void update() {
        super.update();
        // 98 returns to state 5, and 99 goes back to the game.
        if (GameCanvas.pressAction == 98) {
            DataStore.instance.setNextState(5);
        } else if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        }

        // UP on the first row is swallowed. The selection stays at 0 and the list
        // is not updated this frame.
        if (requestList.focused & requestList.selectedIndex == 0 && GameCanvas.pressAction == Canvas.UP) {
            requestList.selectedIndex = 0;
            requestList.focused = true;
            return;
        }
        // Focus is forced on every frame before the list handles keys.
        requestList.focused = true;
        requestList.update();
    }

    public final void onAction(Object source, int actionId) {
        super.onAction(source, actionId);
        // The placeholder row of an empty page does nothing.
        if (source != requestList || requests.size() == 0) {
            return;
        }

        ButtonItem item = requestList.current();
        // With 3 requests the list has 4 items, so index 3 is the pager.
        if (requestList.selectedIndex == requestList.items.size() - 1) {
            TextListItem textListItem = (TextListItem) item;
            ButtonItem selectedItem = (ButtonItem) textListItem.textView.selectables
                    .elementAt(textListItem.textView.selectedIndex);
            // Any label other than 上一页 counts as next page.
            if (selectedItem.text.equals("上一页")) {
                System.out.println("...prePage");
                pageNum--;
                removeAndRefresh();
            } else {
                System.out.println("...nextPage");
                pageNum++;
                removeAndRefresh();
            }
            return;
        }

        IconRow iconRow = (IconRow) requestList.current();
        // Request rows were added first and in order, so the row index is the request index.
        selectedRequest = (Friend) requests.elementAt(requestList.selectedIndex);
        if (iconRow.textBlock.selectedIndex == 0) {
            DataStore.addFriend(selectedRequest.id);
            removeAndRefresh();
        } else {
            IgnoreConfirmDialog ignoreConfirm = new IgnoreConfirmDialog(this);
            ignoreConfirm.setMessage("确认忽略?");
            DataStore.dialogs[1] = ignoreConfirm;
        }
    }

    static void processRequest(FriendRequestScreen owner, Friend request) {
        // Called by IgnoreConfirmDialog once the user confirms.
        DataStore.rejectFriend(request.id);
        owner.removeAndRefresh();
    }
}
