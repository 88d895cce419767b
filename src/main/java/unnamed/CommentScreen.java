package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import engine.base.GameCanvas;

// 去评论页面
public final class CommentScreen extends Screen
{
    /**
     * Paging state for the comment tab. It is static, so it carries over when the screen is
     * rebuilt. loadFriends sets page to DataStore.currentPage after each fetch.
     */
    private static int page = 1;
    private static int pageSize = 10;

    private static int itemCount;
    private static int currentPage;

    /**
     * Separate paging state for the my-comments tab, updated only by loadRequests.
     */
    private static int requestPage = 1;
    private static int requestPageSize = 10;

    private static int requestItemCount;
    private static int requestCurrentPage;

    public ItemList list;
    private Vector friends;

    private Vector requestFriends;
    public ItemList requestList;

    private ItemList tabBar;

    /**
     * Entry picked by the last row action. deleteSelected reads it, and it is handed to
     * MessageScreen. It is static, so all instances share it.
     */
    private static Friend selectedFriend;
    private int contentY;

    private IconRow header;

    public CommentScreen()
    {
        // Must run before buildList, which iterates friends.
        loadFriends();

        this.font = Fonts.normal;

        this.contentY = this.top;

        this.header = new HeaderPanel(this.contentY, this.width);
        this.addComponent(this.header);

        final Image image = Utils.loadImage(DataStore.headIconPath);
        this.header.setIcon(image);

        final TextBlock topText = new TextBlock();
        topText.font = Fonts.title;
        // Centres the title against the avatar: half of (image height minus one wide glyph's
        // width), plus innerTop. A 40px image and a 16px glyph give 12 + innerTop. The byte cast
        // requires the result to stay under 128.
        topText.topPadding = (byte) ((image.getHeight() - topText.font.stringWidth("宝")) / 2 + this.header.innerTop);
        topText.addText("我要评论", 0x3F760A);
        // Registering the title as a selectable lets update() focus it. Action 8 on index 0 opens
        // screen 42.
        topText.selectables.addElement(topText.items.lastElement());
        this.header.attachText(topText);

        // contentY grows by the header height and then by the 25px tab bar, and both lists start
        // below it.
        this.contentY += header.height;

        // The tab height 25 must match the increment applied to contentY just below.
        this.tabBar = createTabBar("评论", "我的评论", 25, this.contentY);
        tabBar.listener = this;

        this.contentY += 25;

        this.buildList();
        this.addComponent(this.list);

        list.focused = true;
        list.activate();
    }

    private void buildList()
    {
        list = new ItemList();
        list.setWidth(screenWidth);
        list.focused = false;
        // Height is what is left of the screen after the header and tabs above top.
        list.setBounds(0, contentY, width, height - (contentY - top));

        // Entries take their width from the list's width after setWidth.
        final int dy = list.width;
        final int n = friends.size();

        for (int i = 0; i < n; i++)
        {
            final Friend user = (Friend) friends.elementAt(i);

            final IconRow friendEntry = new IconRow();
            friendEntry.highlighted = true;
            friendEntry.width = dy;
            friendEntry.setIcon(IconResourceRow.headSelectedIcon);
            
            final TextBlock content = new TextBlock();
            // A twelfth of the screen width; it must fit in a byte.
            content.leftPadding = (byte) (screenWidth / 12);
            content.spacing = 2;
            content.topPadding = 2;
            content.font = Fonts.normal;
            content.autoWrap = false;

            friendEntry.attachText(content);

            // A null author becomes an empty string so addText always gets a string.
            if (user.name == null)
            {
                user.name = "";
            }

            ButtonItem temp = content.addText(user.name, 0);
            temp.font = Fonts.label;

            temp = content.addText(Utils.formatTime(user.time), 0);
            temp.font = Fonts.label;

            content.addText(Utils.fitText(user.content, content.width, content.font), 0);

            // Only the user's own comments get 查看 (index 0) and 删除 (index 1). Other rows have no
            // selectables, and onAction opens them with speakerType 0.
            if (user.id.equals(DataStore.currentUser.id))
            {
            	temp = content.addText("查看", 0x3F760A);
            	content.selectables.addElement(content.items.lastElement());
            	
            	ButtonItem deleteView = content.addRightText("删除");
            	content.selectables.addElement(content.items.lastElement());
            	
            	// Puts 查看 10px to the left of the right-aligned 删除.
            	temp.posX = deleteView.posX - temp.width - 10;
            }

            friendEntry.attachText(content);

            list.addItem(friendEntry);
            friendEntry.attachText(content);
        }

        // An empty page gets a placeholder row and no pager. Otherwise the pager is the last row,
        // which onAction detects with selectedIndex == size - 1.
        if (friends.size() == 0)
        {
            final ButtonItem thumbnail = Utils.createEmptyItem(list.width, (byte) (screenWidth / 40));
            list.addItem(thumbnail);
        }
        else
        {
            Utils.addPageControls(list, screenWidth, itemCount, currentPage);
        }
    }

    /**
     * Fetches one page. resultTotal and resultPage are read right after the call, as the fetch
     * leaves them on DataStore.
     */
    private void loadFriends()
    {
        friends = DataStore.fetchComments(page, pageSize);
        itemCount = DataStore.totalCount;
        currentPage = DataStore.currentPage;
        page = currentPage;
    }

    /**
     * The comment page reloads in ItemRemoveThread while the loading indicator shows.
     */
    private void startPageLoad()
    {
        DataStore.showLoading();
        new ItemRemoveThread(this).start();
    }

    /**
     * The my-comments page reloads in ItemSwapThread while the loading indicator shows.
     */
    private void startRequestLoad()
    {
        DataStore.showLoading();
        new ItemSwapThread(this).start();
    }

    private void showDeleteConfirm()
    {
        // The dialog goes in DataStore.dialogs slot 1 and gets this screen to act on the answer.
        final ConfirmHandler alert = new ConfirmHandler(this);
        alert.setMessage("确认删除?");
        DataStore.dialogs[1] = alert;
    }

    public final void onAction(final Object obj, final int action)
    {
        super.onAction(obj, action);

        if (obj == tabBar)
        {
            if (tabBar.selectedIndex == 0)
            {
                // Both lists are removed before one is added, so components holds exactly one list
                // whichever tab was shown.
                components.removeElement(requestList);
                components.removeElement(list);
                components.addElement(list);
                list.focused = true;
                requestList.focused = false;
            }
            else if (tabBar.selectedIndex == 1)
            {
                // The second tab is built on its first visit by PageSwapThread. Later visits only
                // swap the lists.
                if (requestList == null)
                {
                    DataStore.showLoading();
                    new PageSwapThread(this).start();
                }
                else
                {
                    components.removeElement(requestList);
                    components.removeElement(list);
                    components.addElement(requestList);
                    list.focused = false;
                    requestList.focused = true;
                }
            }
        }
        else if (obj == list)
        {
            // The placeholder row of an empty page does nothing.
            if (friends.size() == 0)
            {
                return;
            }

            final ButtonItem buttonItem = list.current();

            // The last row is the pager. Its selected button picks the page: 上一页 goes back, any
            // other button goes forward.
            if (list.selectedIndex == list.items.size() - 1)
            {
                final TextListItem menuItem = (TextListItem) buttonItem;
                final TextBlock textList = menuItem.textView;
                final ButtonItem navItem = (ButtonItem) textList.selectables.elementAt(textList.selectedIndex);

                if (navItem.text.equals("上一页"))
                {
                    System.out.println("...prePage");
                    page--;
                    startPageLoad();
                    return;
                }

                System.out.println("...nextPage");
                page++;
                startPageLoad();
                return;
            }

            // The row index maps straight to friends because rows were added in the same order and
            // the pager comes last.
            selectedFriend = (Friend) friends.elementAt(list.selectedIndex);

            final IconRow entryRow = (IconRow) list.current();

            // Rows with no selectables open with speakerType 0. On own comments, 查看 opens with
            // type 1 and 删除 asks to confirm.
            if (entryRow.textBlock.selectables.size() == 0)
            {
                MessageScreen.speaker = selectedFriend;
                MessageScreen.speakerType = 0;
                DataStore.instance.setNextState(43);
            }
            else if (entryRow.textBlock.selectedIndex == 0)
            {
                MessageScreen.speaker = selectedFriend;
                MessageScreen.speakerType = 1;
                DataStore.instance.setNextState(43);
            }
            else if (entryRow.textBlock.selectedIndex == 1)
            {
                showDeleteConfirm();
            }
        }
        else if (obj == requestList)
        {
            if (requestFriends.size() == 0)
            {
                return;
            }

            final ButtonItem buttonItem = requestList.current();

            if (requestList.selectedIndex == requestList.items.size() - 1)
            {
                final TextListItem pageItem = (TextListItem) buttonItem;
                final TextBlock pageList = pageItem.textView;
                final ButtonItem pageButton = (ButtonItem) pageList.selectables.elementAt(pageList.selectedIndex);

                if (pageButton.text.equals("上一页"))
                {
                    System.out.println("...prePage");
                    requestPage--;
                    startRequestLoad();
                    return;
                }

                System.out.println("...nextPage");
                requestPage++;
                startRequestLoad();
                return;
            }

            // The row index maps straight to requestFriends. Selectable 0 is 查看 and 1 is 删除, as
            // built in buildRequestList.
            selectedFriend = (Friend) requestFriends.elementAt(requestList.selectedIndex);

            final TextListItem menuItem = (TextListItem) requestList.current();

            if (menuItem.textView.selectedIndex == 0)
            {
                MessageScreen.speaker = selectedFriend;
                MessageScreen.speakerType = 1;
                DataStore.instance.setNextState(43);
            }
            else if (menuItem.textView.selectedIndex == 1)
            {
                showDeleteConfirm();
            }

        }
    }

    public final void update()
    {
        super.update();

        // Focus chain: header title, then tab bar, then the active list. Action 6 moves focus
        // down, action 1 moves it up.
        if (header.textBlock.focused && (header.textBlock.selectedIndex == 0))
        {
            switch (GameCanvas.pressAction)
            {
                case 6:
                    header.textBlock.focused = false;
                    tabBar.focused = true;
                    break;
                case 8:
                	DataStore.instance.setNextState(42);
                    break;
            }
        }
        else if (tabBar.focused)
        {
            // The tab bar takes its own input before the focus moves are checked.
            tabBar.update();

            switch (GameCanvas.pressAction)
            {
                case 1:
                    header.textBlock.focused = true;
                    header.textBlock.select(0);
                    tabBar.focused = false;
                    break;
                case 6:
                    if (tabBar.selectedIndex == 0)
                    {
                        header.textBlock.focused = false;
                        tabBar.focused = false;
                        list.focused = true;
                        list.activate();
                    }
                    else if (tabBar.selectedIndex == 1)
                    {
                        header.textBlock.focused = false;
                        tabBar.focused = false;
                        requestList.focused = true;
                        requestList.activate();
                    }

                    break;
            }
        }
        else if (list.focused)
        {
            // Action 1 on the first row, or on an empty list, returns focus to the tab bar.
            // Otherwise the list handles the key.
            if ((GameCanvas.pressAction == 1) && ((list.selectedIndex == 0) || (list.items.size() == 0)))
            {
                tabBar.focused = true;
                list.focused = false;
            }
            else
            {
                list.update();
            }
        }
        else if (requestList.focused)
        {
            if ((GameCanvas.pressAction == 1) && ((requestList.selectedIndex == 0) || (requestList.items.size() == 0)))
            {
                tabBar.focused = true;
                requestList.focused = false;

                // Leaving the second list also clears its row and list selection (-1), so nothing
                // stays highlighted.
                final TextListItem pageItem = (TextListItem) requestList.current();
                pageItem.textView.focused = false;
                pageItem.textView.select(-1);
                requestList.selectedIndex = -1;
                requestList.refreshSelection();
            }
            else
            {
                requestList.update();
            }
        }
        
        // Checked after focus handling in every state: 98 shows screen 0 and 99 goes back.
        if(GameCanvas.pressAction==98)
        	DataStore.instance.setNextState(0);
        else if(GameCanvas.pressAction==99)
        	DataStore.exitGame();
    }

    /**
     * Static entry points that let the loader threads in this package reach the private load and
     * build steps.
     */
    static void reload(final CommentScreen screen)
    {
        screen.loadFriends();
    }

    static void rebuild(final CommentScreen screen)
    {
        screen.buildList();
    }

    /**
     * Same as loadFriends for the my-comments tab; requestPage is set to DataStore.currentPage.
     */
    static void loadRequests(final CommentScreen screen)
    {
        screen.requestFriends = DataStore.fetchMyComments(requestPage, requestPageSize);
        requestItemCount = DataStore.totalCount;
        requestCurrentPage = DataStore.currentPage;
        requestPage = requestCurrentPage;
    }

    static void buildRequestList(final CommentScreen screen)
    {
        screen.requestList = new ItemList();
        screen.requestList.listener = screen;
        screen.requestList.setWidth(screen.screenWidth);
        screen.requestList.focused = false;
        screen.requestList.setBounds(0, screen.contentY, screen.width, screen.height - (screen.contentY - screen.top));

        for (int i = 0; i < screen.requestFriends.size(); i++)
        {
            final Friend user = (Friend) screen.requestFriends.elementAt(i);

            final TextListItem entry = new TextListItem();
            // Width comes from the first tab's list, so list must already exist.
            entry.width = screen.list.width;

            final TextBlock content = new TextBlock();
            content.leftPadding = (byte) (screen.screenWidth / 20);
            content.spacing = 2;
            content.topPadding = 2;
            content.font = Fonts.normal;
            content.autoWrap = false;

            entry.attachText(content);

            content.addText(Utils.formatTime(user.time), 0).font = Fonts.normal;

            final ButtonItem viewButton = content.addRightText("查看", 0x3F760A);
            content.selectables.addElement(content.items.lastElement());
            // Moves 查看 left by its own width plus a fiftieth of the screen (240px gives 4px),
            // leaving room for 删除.
            viewButton.posX = viewButton.posX - viewButton.width - screen.width / 50;

            // Selectable order 查看 = 0, 删除 = 1 is what onAction tests.
            content.addRightText("删除", 0x3F760A);
            content.selectables.addElement(content.items.lastElement());

            // Content is fitted to three quarters of the screen width, e.g. 180px on a 240px
            // screen.
            content.addText(Utils.fitText(user.content, screen.width * 3 / 4, content.font), 0);

            entry.attachText(content);
            screen.requestList.addItem(entry);
            entry.attachText(content);
        }

        // An empty result gets a placeholder and returns early, with no pager row.
        if (screen.requestFriends.size() == 0)
        {
            screen.requestList.addItem(Utils.createEmptyItem(screen.requestList.width, (byte) (screen.screenWidth / 40)));
            return;
        }

        Utils.addPageControls(screen.requestList, screen.screenWidth, requestItemCount, requestCurrentPage);
    }

    /**
     * Runs after the confirm dialog. The vector entry and the list row are removed at the same
     * index so they stay aligned.
     */
    static void deleteSelected(final CommentScreen screen)
    {
        if (DataStore.deleteComment(selectedFriend.commentId))
        {
            if (screen.tabBar.selectedIndex == 0)
            {
                screen.friends.removeElementAt(screen.list.selectedIndex);
                screen.list.removeCurrent();

                // One remaining row means only the pager is left, so the page is reloaded.
                if (screen.list.items.size() == 1)
                {
                    screen.startPageLoad();
                }
            }
            else if (screen.tabBar.selectedIndex == 1)
            {
                screen.requestFriends.removeElementAt(screen.requestList.selectedIndex);
                screen.requestList.removeCurrent();

                if (screen.requestList.items.size() == 1)
                {
                    screen.startRequestLoad();
                }
            }
        }
    }
}
