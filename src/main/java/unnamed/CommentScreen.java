/*
 * Shows a comment page with a header link, a two-tab bar and one list per tab: 评论 lists comments
 * page by page and 我的评论 lists the user's own. The comments list is fetched and built in the
 * constructor. While myCommentList is still null, choosing its tab starts PageSwapThread instead
 * of swapping lists. Both lists end with a pager row whose buttons change a static page number and
 * reload through a thread. Focus moves between header, tab bar and active list by UP and DOWN in
 * update. Deleting first shows a confirm dialog given this screen, and deleteSelected removes the
 * chosen entry from the data and the active list.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import engine.base.GameCanvas;

// 去评论页面
public final class CommentScreen extends Screen
{
    /**
     * Paging state for the comment tab. It is static, so it carries over when the screen is
     * rebuilt. loadComments sets page to DataStore.currentPage after each fetch.
     */
    private static int page = 1;
    /**
     * Page size sent with each comment fetch.
     */
    private static int pageSize = 10;

    /**
     * Total count and current page from the last fetch, handed to Utils.addPageControls when the
     * list is built.
     */
    private static int itemCount;
    private static int currentPage;

    /**
     * Separate paging state for the my-comments tab, updated only by loadMyComments.
     */
    private static int myCommentPage = 1;
    private static int myCommentPageSize = 10;

    /**
     * The same pair for the my-comments tab, read by buildMyCommentList.
     */
    private static int myCommentItemCount;
    private static int myCommentCurrentPage;

    public ItemList list;
    private Vector comments;

    private Vector myComments;
    public ItemList myCommentList;

    private ItemList tabBar;

    /**
     * Static comment chosen in onAction; deleteSelected deletes by its commentId, and
     * MessageScreen gets it as speaker.
     */
    private static Friend selectedComment;
    /**
     * Top y of the area under the header and tab bar, where both lists start.
     */
    private int contentY;

    private IconRow header;

    public CommentScreen()
    {
        // Must run before buildList, which iterates comments.
        loadComments();

        this.font = Fonts.normal;

        // contentY grows as each band is placed: by the header height, then by 25 for the tab bar.
        this.contentY = this.top;

        this.header = new HeaderPanel(this.contentY, this.width);
        this.addComponent(this.header);

        final Image image = Utils.loadImage(DataStore.headIconPath);
        this.header.setIcon(image);

        final TextBlock topText = new TextBlock();
        topText.font = Fonts.title;
        // Centers the title against the icon, using the width of one CJK glyph as the text height:
        // an icon 40 high and a glyph 16 wide give 12 plus innerTop.
        topText.topPadding = (byte) ((image.getHeight() - topText.font.stringWidth("宝")) / 2 + this.header.innerTop);
        topText.addText("我要评论", 0x3F760A);
        // Registering the title as a selectable lets update() focus it. FIRE on index 0 opens
        // screen 42.
        topText.selectables.addElement(topText.items.lastElement());
        this.header.attachText(topText);

        this.contentY += header.height;

        // The tab bar is 25 high, matching the step added to contentY below.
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
        // The list fills what is left below contentY: with height 300 and contentY 70 past top, it
        // gets 230.
        list.setBounds(0, contentY, width, height - (contentY - top));

        // Entries take their width from the list's width after setWidth.
        final int rowWidth = list.width;
        final int count = comments.size();

        for (int i = 0; i < count; i++)
        {
            final Friend comment = (Friend) comments.elementAt(i);

            final IconRow commentRow = new IconRow();
            commentRow.highlighted = true;
            commentRow.width = rowWidth;
            commentRow.setIcon(IconResourceRow.headSelectedIcon);
            
            final TextBlock content = new TextBlock();
            // Indents row text by one twelfth of the screen width: 240 gives 20.
            content.leftPadding = (byte) (screenWidth / 12);
            content.spacing = 2;
            content.topPadding = 2;
            content.font = Fonts.normal;
            content.autoWrap = false;

            commentRow.attachText(content);

            if (comment.name == null)
            {
                comment.name = "";
            }

            ButtonItem item = content.addText(comment.name, 0);
            item.font = Fonts.label;

            item = content.addText(Utils.formatTime(comment.time), 0);
            item.font = Fonts.label;

            content.addText(Utils.fitText(comment.content, content.width, content.font), 0);

            // Only the current user's own comments get 查看 and 删除 selectables; other rows have
            // none, and onAction uses this to tell the two kinds apart.
            if (comment.id.equals(DataStore.currentUser.id))
            {
            	item = content.addText("查看", 0x3F760A);
            	content.selectables.addElement(content.items.lastElement());
            	
            	ButtonItem deleteView = content.addRightText("删除");
            	content.selectables.addElement(content.items.lastElement());
            	
            	// Places 查看 to the left of the right-aligned 删除, with a 10 pixel gap.
            	item.posX = deleteView.posX - item.width - 10;
            }

            commentRow.attachText(content);

            list.addItem(commentRow);
            commentRow.attachText(content);
        }

        // An empty page gets one placeholder row and no pager; otherwise the pager row is appended
        // last, which onAction relies on.
        if (comments.size() == 0)
        {
            final ButtonItem emptyRow = Utils.createEmptyItem(list.width, (byte) (screenWidth / 40));
            list.addItem(emptyRow);
        }
        else
        {
            Utils.addPageControls(list, screenWidth, itemCount, currentPage);
        }
    }

    /**
     * Fetches one page. totalCount and currentPage are read right after the call, as the fetch
     * leaves them on DataStore.
     */
    private void loadComments()
    {
        comments = DataStore.fetchComments(page, pageSize);
        itemCount = DataStore.totalCount;
        currentPage = DataStore.currentPage;
        page = currentPage;
    }

    /**
     * Called after the page number changes and after a delete empties a page; shows loading and
     * starts ItemRemoveThread.
     */
    private void startPageLoad()
    {
        DataStore.showLoading();
        new ItemRemoveThread(this).start();
    }

    /**
     * The same for the my-comments tab, after myCommentPage changes or a delete leaves only the
     * pager row; starts ItemSwapThread.
     */
    private void startMyCommentLoad()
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

        // A tab switch removes both lists from components and adds back only the chosen one, so
        // components holds one of the two lists and never the same list twice.
        if (obj == tabBar)
        {
            if (tabBar.selectedIndex == 0)
            {
                components.removeElement(myCommentList);
                components.removeElement(list);
                components.addElement(list);
                list.focused = true;
                myCommentList.focused = false;
            }
            else if (tabBar.selectedIndex == 1)
            {
                if (myCommentList == null)
                {
                    DataStore.showLoading();
                    new PageSwapThread(this).start();
                }
                else
                {
                    components.removeElement(myCommentList);
                    components.removeElement(list);
                    components.addElement(myCommentList);
                    list.focused = false;
                    myCommentList.focused = true;
                }
            }
        }
        else if (obj == list)
        {
            // The placeholder row of an empty page does nothing.
            if (comments.size() == 0)
            {
                return;
            }

            final ButtonItem buttonItem = list.current();

            // The last row is the pager, and its TextBlock's selected button decides the
            // direction. 上一页 decrements the page and any other button increments it, so from page
            // 2 the previous button asks for page 1.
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

            // The row index maps straight to comments because rows were added in the same order and
            // the pager comes last.
            selectedComment = (Friend) comments.elementAt(list.selectedIndex);

            final IconRow entryRow = (IconRow) list.current();

            // A row with no selectables is someone else's comment and opens state 43 with
            // speakerType 0. On the user's own row, selectable 0 (查看) opens it with speakerType 1
            // and selectable 1 (删除) asks for confirmation.
            if (entryRow.textBlock.selectables.size() == 0)
            {
                MessageScreen.speaker = selectedComment;
                MessageScreen.speakerType = 0;
                DataStore.instance.setNextState(43);
            }
            else if (entryRow.textBlock.selectedIndex == 0)
            {
                MessageScreen.speaker = selectedComment;
                MessageScreen.speakerType = 1;
                DataStore.instance.setNextState(43);
            }
            else if (entryRow.textBlock.selectedIndex == 1)
            {
                showDeleteConfirm();
            }
        }
        else if (obj == myCommentList)
        {
            if (myComments.size() == 0)
            {
                return;
            }

            final ButtonItem buttonItem = myCommentList.current();

            if (myCommentList.selectedIndex == myCommentList.items.size() - 1)
            {
                final TextListItem pageItem = (TextListItem) buttonItem;
                final TextBlock pageList = pageItem.textView;
                final ButtonItem pageButton = (ButtonItem) pageList.selectables.elementAt(pageList.selectedIndex);

                if (pageButton.text.equals("上一页"))
                {
                    System.out.println("...prePage");
                    myCommentPage--;
                    startMyCommentLoad();
                    return;
                }

                System.out.println("...nextPage");
                myCommentPage++;
                startMyCommentLoad();
                return;
            }

            // The row index maps straight to myComments. Selectable 0 is 查看 and 1 is 删除, as
            // built in buildMyCommentList.
            selectedComment = (Friend) myComments.elementAt(myCommentList.selectedIndex);

            // Rows in this list are TextListItems, unlike the IconRows of the comments list, so
            // the cast differs.
            final TextListItem menuItem = (TextListItem) myCommentList.current();

            if (menuItem.textView.selectedIndex == 0)
            {
                MessageScreen.speaker = selectedComment;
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

        // Focus chain: header title, then tab bar, then the active list. DOWN moves focus
        // down, UP moves it up.
        if (header.textBlock.focused && (header.textBlock.selectedIndex == 0))
        {
            switch (GameCanvas.pressAction)
            {
                case Canvas.DOWN:
                    header.textBlock.focused = false;
                    tabBar.focused = true;
                    break;
                case Canvas.FIRE:
                	DataStore.instance.setNextState(42);
                    break;
            }
        }
        else if (tabBar.focused)
        {
            tabBar.update();

            switch (GameCanvas.pressAction)
            {
                case Canvas.UP:
                    header.textBlock.focused = true;
                    header.textBlock.select(0);
                    tabBar.focused = false;
                    break;
                case Canvas.DOWN:
                    // DOWN hands focus to the list for the selected tab and clears header and tab
                    // focus together.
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
                        myCommentList.focused = true;
                        myCommentList.activate();
                    }

                    break;
            }
        }
        else if (list.focused)
        {
            // UP on the first row, or on an empty list, returns focus to the tab bar.
            // Otherwise the list handles the key.
            if ((GameCanvas.pressAction == Canvas.UP) && ((list.selectedIndex == 0) || (list.items.size() == 0)))
            {
                tabBar.focused = true;
                list.focused = false;
            }
            else
            {
                list.update();
            }
        }
        else if (myCommentList.focused)
        {
            // Leaving this list also clears its selection: the current row's inner TextBlock and
            // the list index both go to -1, unlike the comments list, which keeps its index.
            if ((GameCanvas.pressAction == Canvas.UP) && ((myCommentList.selectedIndex == 0) || (myCommentList.items.size() == 0)))
            {
                tabBar.focused = true;
                myCommentList.focused = false;

                final TextListItem pageItem = (TextListItem) myCommentList.current();
                pageItem.textView.focused = false;
                pageItem.textView.select(-1);
                myCommentList.selectedIndex = -1;
                myCommentList.refreshSelection();
            }
            else
            {
                myCommentList.update();
            }
        }
        
        // Runs after the focus handling, whatever has focus: 98 leaves to state 0 and 99 exits.
        if(GameCanvas.pressAction==98)
        	DataStore.instance.setNextState(0);
        else if(GameCanvas.pressAction==99)
        	DataStore.exitGame();
    }

    /**
     * These static wrappers let other package code run the private loadComments and buildList for
     * a given screen.
     */
    static void reload(final CommentScreen screen)
    {
        screen.loadComments();
    }

    static void rebuild(final CommentScreen screen)
    {
        screen.buildList();
    }

    /**
     * Same as loadComments for the my-comments tab; myCommentPage is set to DataStore.currentPage.
     */
    static void loadMyComments(final CommentScreen screen)
    {
        screen.myComments = DataStore.fetchMyComments(myCommentPage, myCommentPageSize);
        myCommentItemCount = DataStore.totalCount;
        myCommentCurrentPage = DataStore.currentPage;
        myCommentPage = myCommentCurrentPage;
    }

    static void buildMyCommentList(final CommentScreen screen)
    {
        screen.myCommentList = new ItemList();
        screen.myCommentList.listener = screen;
        screen.myCommentList.setWidth(screen.screenWidth);
        screen.myCommentList.focused = false;
        // Same bounds as the comments list, so both tabs occupy the same area.
        screen.myCommentList.setBounds(0, screen.contentY, screen.width, screen.height - (screen.contentY - screen.top));

        for (int i = 0; i < screen.myComments.size(); i++)
        {
            final Friend comment = (Friend) screen.myComments.elementAt(i);

            final TextListItem entry = new TextListItem();
            // Takes the comments list's width, so the comments list must already be built, as the
            // constructor does.
            entry.width = screen.list.width;

            final TextBlock content = new TextBlock();
            // Indent is one twentieth of the screen width: 240 gives 12.
            content.leftPadding = (byte) (screen.screenWidth / 20);
            content.spacing = 2;
            content.topPadding = 2;
            content.font = Fonts.normal;
            content.autoWrap = false;

            entry.attachText(content);

            content.addText(Utils.formatTime(comment.time), 0).font = Fonts.normal;

            final ButtonItem viewButton = content.addRightText("查看", 0x3F760A);
            content.selectables.addElement(content.items.lastElement());
            // Moves 查看 left by its own width plus a fiftieth of the screen width, so it sits
            // before the right-aligned 删除 added next; 240 gives a 4 pixel gap.
            viewButton.posX = viewButton.posX - viewButton.width - screen.width / 50;

            content.addRightText("删除", 0x3F760A);
            content.selectables.addElement(content.items.lastElement());

            // Comment text is cut to fit three quarters of the width: 240 gives 180.
            content.addText(Utils.fitText(comment.content, screen.width * 3 / 4, content.font), 0);

            entry.attachText(content);
            screen.myCommentList.addItem(entry);
            entry.attachText(content);
        }

        // Same empty-page rule as buildList: a placeholder row and no pager.
        if (screen.myComments.size() == 0)
        {
            screen.myCommentList.addItem(Utils.createEmptyItem(screen.myCommentList.width, (byte) (screen.screenWidth / 40)));
            return;
        }

        Utils.addPageControls(screen.myCommentList, screen.screenWidth, myCommentItemCount, myCommentCurrentPage);
    }

    /**
     * Deletes selectedComment; if that fails, nothing changes. On success the entry is removed
     * from both the data vector and the active tab's list at the same selected index, which keeps
     * the two aligned.
     */
    static void deleteSelected(final CommentScreen screen)
    {
        if (DataStore.deleteComment(selectedComment.commentId))
        {
            if (screen.tabBar.selectedIndex == 0)
            {
                screen.comments.removeElementAt(screen.list.selectedIndex);
                screen.list.removeCurrent();

                // One remaining row means only the pager is left, so the page is reloaded:
                // deleting the sole comment on a page leaves a one-row list and triggers
                // startPageLoad.
                if (screen.list.items.size() == 1)
                {
                    screen.startPageLoad();
                }
            }
            else if (screen.tabBar.selectedIndex == 1)
            {
                screen.myComments.removeElementAt(screen.myCommentList.selectedIndex);
                screen.myCommentList.removeCurrent();

                if (screen.myCommentList.items.size() == 1)
                {
                    screen.startMyCommentLoad();
                }
            }
        }
    }
}
