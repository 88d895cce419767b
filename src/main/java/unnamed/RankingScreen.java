/*
 * Ranking screen with a banner header showing the player's rank, a two-tab bar, and one of two
 * paged panels: top-10 or friends. Lists, page numbers and the player's own entry live in static
 * fields, so they outlast a screen instance and are shared with the loader threads. The top-10
 * list loads during construction. The friend list loads on a FriendLoadThread the first time its
 * tab is chosen, and page changes refetch through the reload threads. Choosing a row's challenge
 * link sets ChallengeScreen.target and enters state 32.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import engine.base.GameCanvas;

public final class RankingScreen extends Screen
{
    /**
     * Page requested next from the friend loader; after each load it takes the page DataStore
     * reports.
     */
    private static int friendPageIndex = 1;
    private static int friendPageSize = 10;
    /**
     * Total and page from the last friend load, used for the page controls.
     */
    private static int friendListTotal = 0;
    private static int friendListPage = 0;
    /**
     * Top-10 counterparts of the friend paging fields.
     */
    private static int top10PageIndex = 1;
    private static int top10PageSize = 10;
    private static int top10ListTotal = 0;
    private static int top10ListPage = 0;
    /**
     * Null means not loaded; the reload threads null it to force a fetch.
     */
    public static Vector friendList;
    public static Vector top10List;
    public ItemList top10Panel;
    public ItemList friendPanel;
    private ItemList tabBar;
    private IconRow headerBar;
    /**
     * The player's own entry, set only when it heads a loaded top-10 page; its rank fills the
     * header.
     */
    public static Friend selfEntry = null;
    /**
     * Layout cursor: the y where the next block goes, moved past the header and the tab bar.
     */
    private int contentY = 0;

    public RankingScreen()
    {
        // Runs on the constructing thread, which waits for DataStore.loadTop10 whenever a fetch is
        // needed.
        ensureTop10Loaded();
        this.font = Fonts.normal;
        this.contentY = this.top;
        this.headerBar = new ColoredPanel(this.contentY, this.width);
        this.addComponent(this.headerBar);
        Image banner = Utils.loadImage(DataStore.bannerPath);
        this.headerBar.setIcon(banner);
        TextBlock header = new TextBlock();
        header.font = Fonts.title;
        // The offset centres one title glyph in the banner, using the glyph's width as its height:
        // banner 40, glyph 16 and innerTop 2 give 14.
        header.topPadding = (byte)((banner.getHeight() - header.font.stringWidth("宝")) / 2 + this.headerBar.innerTop);

        // Without an own entry, the header shows DataStore.noDataText instead of the rank.
        if (selfEntry != null)
        {
            header.addText("总排行:" + selfEntry.rank, 0);
        }
        else
        {
            header.addText(DataStore.noDataText, 4158986);
        }

        this.headerBar.attachText(header);
        this.contentY += this.headerBar.height;
        // The tab bar is 25 px high and starts unfocused, with the top-10 panel holding focus.
        this.tabBar = this.createTabBar("总排名", "好友排名", 25, this.contentY);
        this.tabBar.listener = this;
        this.tabBar.focused = false;
        this.contentY += 25;
        // Only the top-10 panel is built here; friendPanel stays null until the friend tab is
        // chosen.
        this.buildTop10Panel();
        this.addComponent(this.top10Panel);
        this.top10Panel.listener = this;
        this.top10Panel.focused = true;
        this.top10Panel.activate();
    }

    /**
     * Builds a fresh friend panel from friendList on each call; the caller must swap it into
     * components.
     */
    private void buildFriendPanel()
    {
        this.friendPanel = new ItemList();
        this.friendPanel.listener = this;
        this.friendPanel.setWidth(this.screenWidth);
        this.friendPanel.wrapAround = true;
        this.friendPanel.focused = false;
        // The panel fills the space below contentY: top 20, height 300 and contentY 85 give 235.
        this.friendPanel.setBounds(0, this.contentY, this.width, this.height - (this.contentY - this.top));
        int count = friendList.size();

        for (int i = 0; i < count; ++i)
        {
            Friend friend = (Friend)friendList.elementAt(i);
            TextListItem item = new TextListItem();
            item.width = this.friendPanel.width;
            TextBlock text = new TextBlock();
            // Stored as a byte, so screenWidth of 1536 or more wraps. screenWidth 240 gives 20.
            text.leftPadding = (byte)(this.screenWidth / 12);
            text.spacing = 2;
            text.topPadding = 2;
            text.font = Fonts.normal;
            text.autoWrap = false;
            item.attachText(text);
            // Each row shows the padded rank, name, best score and a challenge link; only the link
            // is selectable.
            text.addText(formatRank("" + friend.rank), 0);
            text.addTitle(friend.name, 0);
            text.addText("最高分:" + friend.score, 0);
            text.addText("发起挑战", 4158986);
            text.selectables.addElement(text.items.lastElement());
            item.attachText(text);
            this.friendPanel.addItem(item);
            item.attachText(text);
        }

        if (count == 0)
        {
            // An empty page gets a single placeholder row.
            this.friendPanel.addItem(Utils.createEmptyItem(this.friendPanel.width, (byte)(this.screenWidth / 40)));
        }
        else
        {
            // Paging layout uses the total and page from the last friend load.
            Utils.addPageControls(this.friendPanel, this.screenWidth, friendListTotal, friendListPage);
        }
    }

    /**
     * Same layout as buildFriendPanel, built from top10List.
     */
    private void buildTop10Panel()
    {
        this.top10Panel = new ItemList();
        this.top10Panel.listener = this;
        this.top10Panel.setWidth(this.screenWidth);
        this.top10Panel.wrapAround = true;
        this.top10Panel.focused = false;
        this.top10Panel.setBounds(0, this.contentY, this.width, this.height - (this.contentY - this.top));
        int count = top10List.size();

        for (int i = 0; i < count; ++i)
        {
            Friend friend = (Friend)top10List.elementAt(i);
            TextListItem item = new TextListItem();
            item.width = this.top10Panel.width;
            TextBlock text = new TextBlock();
            text.leftPadding = (byte)(this.screenWidth / 12);
            text.spacing = 2;
            text.topPadding = 2;
            text.font = Fonts.normal;
            text.autoWrap = false;
            item.attachText(text);

            // Blank names are replaced in the Friend itself with a guest label plus the row index
            // on this page, so row 3 becomes 游客3.
            if (friend.name == null || friend.name.length() == 0)
            {
                friend.name = "游客" + i;
            }

            text.addText(formatRank("" + friend.rank), 0);
            text.addTitle(friend.name, 0);
            text.addText("最高分:" + friend.score, 0);
            text.addText("发起挑战", 4158986);
            text.selectables.addElement(text.items.lastElement());
            item.attachText(text);
            this.top10Panel.addItem(item);
            item.attachText(text);
        }

        if (count == 0)
        {
            this.top10Panel.addItem(Utils.createEmptyItem(this.top10Panel.width, (byte)(this.screenWidth / 40)));
        }
        else
        {
            Utils.addPageControls(this.top10Panel, this.screenWidth, top10ListTotal, top10ListPage);
        }
    }

    private static void ensureTop10Loaded()
    {
        // If the player's entry never heads a page, selfEntry stays null and every call fetches
        // again.
        if (top10List == null || selfEntry == null)
        {
            top10List = DataStore.loadTop10(top10PageIndex, top10PageSize);
            top10ListTotal = DataStore.totalCount;
            // The requested page index is replaced by the page DataStore reports; the total and
            // page are kept for the controls.
            top10PageIndex = top10ListPage = DataStore.currentPage;

            // a leading entry for the player is kept apart as the own ranking
            if (top10List.size() > 0)
            {
                Friend first = (Friend)top10List.elementAt(0);

                // The own entry is only recognised at index 0. Removing it keeps panel row indexes
                // equal to top10List indexes in onAction.
                if (first.id.equals(DataStore.currentUser.id))
                {
                    selfEntry = first;
                    top10List.removeElementAt(0);
                }
            }
        }
    }

    public final void update()
    {
        super.update();

        if (this.tabBar.focused)
        {
            // LEFT and RIGHT move between tabs; DOWN moves focus into the panel of the
            // selected tab.
            switch (GameCanvas.pressAction)
            {
                case Canvas.LEFT:
                case Canvas.RIGHT:
                    this.tabBar.update();
                    break;

                case Canvas.DOWN:
                    // Tab 1 moves into friendPanel, which exists once the friend tab has been
                    // chosen.
                    if (this.tabBar.selectedIndex == 0)
                    {
                        this.tabBar.focused = false;
                        this.top10Panel.focused = true;
                        this.top10Panel.activate();
                    }
                    else if (this.tabBar.selectedIndex == 1)
                    {
                        this.tabBar.focused = false;
                        this.friendPanel.focused = true;
                        this.friendPanel.activate();
                    }
            }
        }
        else if (this.top10Panel.focused)
        {
            // UP on the first row hands focus back to the tab bar and clears the row
            // selection.
            if (GameCanvas.pressAction == Canvas.UP && this.top10Panel.selectedIndex == 0)
            {
                // Clears the row's inner link selection before leaving the panel.
                if (this.top10Panel.current() instanceof TextListItem)
                {
                    TextListItem item = (TextListItem)this.top10Panel.current();
                    item.textView.focused = false;
                    item.textView.select(-1);
                }

                this.tabBar.focused = true;
                this.top10Panel.focused = false;
                this.top10Panel.select(-1);
            }
            else
            {
                this.top10Panel.update();
            }
        }
        else if (this.friendPanel.focused)
        {
            // Same hand-back to the tab bar as the top-10 panel.
            if (GameCanvas.pressAction == Canvas.UP && this.friendPanel.selectedIndex == 0)
            {
                System.out.println("..............friendList.hasFocus");

                if (this.friendPanel.current() instanceof TextListItem)
                {
                    TextListItem item = (TextListItem)this.friendPanel.current();
                    item.textView.focused = false;
                    item.textView.select(-1);
                }

                this.tabBar.focused = true;
                this.friendPanel.focused = false;
                this.friendPanel.select(-1);
            }
            else
            {
                this.friendPanel.update();
            }
        }

        // Actions 98 and 99 are checked every frame, after focus handling.
        if (GameCanvas.pressAction == 98)
        {
            DataStore.instance.setNextState(0);
        }
        else if (GameCanvas.pressAction == 99)
        {
            DataStore.exitGame();
        }
    }

    /**
     * Pads a rank with spaces to four characters, so 7 becomes "7   ". Four or more digits show
     * "999+", so 1234 prints as 999+.
     */
    private static String formatRank(String rank)
    {
        StringBuffer buffer = new StringBuffer();

        if (rank.length() < 4)
        {
            buffer.append(rank);
            int length = rank.length();

            for (int i = 0; i < 4 - length; ++i)
            {
                buffer.append(" ");
            }

            return buffer.toString();
        }
        else
        {
            return "999+";
        }
    }

    public final void onAction(Object source, int index)
    {
        super.onAction(source, index);

        if (source == this.tabBar)
        {
            System.out.println("tab...");

            // Tab 0 swaps back to the existing top-10 panel and clears its row selection.
            if (this.tabBar.selectedIndex == 0)
            {
                this.components.removeElement(this.friendPanel);
                this.components.addElement(this.top10Panel);
                this.friendPanel.focused = false;
                this.top10Panel.focused = true;
                this.top10Panel.select(-1);
            }
            else
            {
                // On the first visit, a thread loads the list and does the swap itself; the
                // loading indicator stays up until it ends.
                if (friendList == null)
                {
                    DataStore.showLoading();
                    new FriendLoadThread(this).start();
                    return;
                }

                // Later visits rebuild the panel from the cached list before swapping it in.
                this.buildFriendPanel();
                this.components.removeElement(this.top10Panel);
                this.components.addElement(this.friendPanel);
                this.friendPanel.focused = true;
                this.top10Panel.focused = false;
                // The panel gets focus but no selected row.
                this.friendPanel.select(-1);
            }
        }
        else if (source == this.friendPanel)
        {
            // The placeholder row of an empty page does nothing.
            if (friendList.size() == 0)
            {
                return;
            }

            ButtonItem selected = this.friendPanel.current();

            // The last row holds the page controls. The selected link text decides the direction:
            // 上一页 goes back and anything else goes forward.
            if (this.friendPanel.selectedIndex == this.friendPanel.items.size() - 1)
            {
                TextListItem item = (TextListItem)selected;
                // The button is the selected entry of that row's own link list.
                ButtonItem button = (ButtonItem)item.textView.selectables.elementAt(item.textView.selectedIndex);

                if (button.text.equals("上一页"))
                {
                    System.out.println("...prePage friends");
                    // The index may step past the last page here; the reload then adopts the page
                    // DataStore reports.
                    --friendPageIndex;
                    this.reloadFriends();
                }
                else
                {
                    System.out.println("...nextPage friends");
                    ++friendPageIndex;
                    this.reloadFriends();
                }
            }
            else if (selected instanceof TextListItem)
            {
                // Other rows index friendList directly, which works because the player's own entry
                // was removed on load.
                ChallengeScreen.target = ((Friend)friendList.elementAt(this.friendPanel.selectedIndex)).id;
                DataStore.instance.setNextState(32);
            }
        }
        else if (source == this.top10Panel)
        {
            if (top10List.size() == 0)
            {
                return;
            }

            ButtonItem selected = this.top10Panel.current();

            // The last row pages; other rows map to top10List by the same index.
            if (this.top10Panel.selectedIndex == this.top10Panel.items.size() - 1)
            {
                TextListItem item = (TextListItem)selected;
                ButtonItem button = (ButtonItem)item.textView.selectables.elementAt(item.textView.selectedIndex);

                if (button.text.equals("上一页"))
                {
                    System.out.println("...prePage top10");
                    --top10PageIndex;
                    this.reloadTop10();
                }
                else
                {
                    System.out.println("...nextPage top10");
                    ++top10PageIndex;
                    this.reloadTop10();
                }
            }
            else if (selected instanceof TextListItem)
            {
                ChallengeScreen.target = ((Friend)top10List.elementAt(this.top10Panel.selectedIndex)).id;
                DataStore.instance.setNextState(32);
            }
        }
    }

    /**
     * Shows the loading indicator; the reload thread hides it when done.
     */
    private void reloadTop10()
    {
        DataStore.showLoading();
        new Top10ReloadThread(this).start();
    }

    private void reloadFriends()
    {
        DataStore.showLoading();
        new FriendReloadThread(this).start();
    }

    /**
     * Fetches only when friendList is null. Unlike the top-10 loader, an own entry at index 0 is
     * dropped, not kept.
     */
    static void ensureFriendListLoaded(RankingScreen screen)
    {
        if (friendList == null)
        {
            friendList = DataStore.loadFriendList(friendPageIndex, friendPageSize);
            friendListTotal = DataStore.totalCount;
            // Same page adoption as the top-10 loader.
            friendPageIndex = friendListPage = DataStore.currentPage;

            if (friendList.size() > 0)
            {
                Friend first = (Friend)friendList.elementAt(0);

                if (first.id.equals(DataStore.currentUser.id))
                {
                    friendList.removeElementAt(0);
                }
            }
        }
    }

    /**
     * These static bridges let the loader threads reach the private builders and loader.
     */
    static void rebuildFriendPanel(RankingScreen screen)
    {
        screen.buildFriendPanel();
    }

    static void loadTop10Data()
    {
        ensureTop10Loaded();
    }

    static void rebuildTop10Panel(RankingScreen screen)
    {
        screen.buildTop10Panel();
    }
}
