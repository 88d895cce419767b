/*
 * Friend list screen: a header row with the user's icon, name and an edit link, buttons to add a
 * friend and to open requests, and a paged ItemList of friends with send-message and delete
 * choices. update moves focus among the header text, the two buttons and the list from holdAction,
 * handling only the focused part each frame. onAction sends the add button to state 7 and requests
 * to 51. Send message sets MessageComposeScreen.targetFriend and goes to state 9; delete puts a
 * FriendDeleteTask confirm in DataStore.dialogs[1]. Paging changes the static page and reloads on
 * a FriendPageLoadThread.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import engine.base.GameCanvas;

// 好友列表页面
public final class FriendScreen extends Screen
{
    /**
     * Static paging state shared by all instances. loadFriends sets page to DataStore.currentPage after
     * each fetch.
     */
    private static int page = 1;
    private static int pageSize = 10;
    
    /**
     * Total reported by DataStore, passed to the pager row.
     */
    private static int itemCount;
    private static int currentPage;
    public ItemList list;

    /**
     * Static, and indexed by list.selectedIndex in onAction, so it must match the rows of the
     * current list.
     */
    public static Vector friends;

    private IconRow headerRow;
    public Button addButton;
    private Button requestsButton;

    /**
     * Running y position: the constructor advances it past the header and buttons, and buildList
     * uses it as the list's top.
     */
    private int contentY;
    /**
     * Friend chosen for deletion, held while the confirm dialog is open.
     */
    public static Friend pendingFriend = null;
    
    public FriendScreen()
    {
        // Must run before buildList, which reads friends.
        loadFriends();

        this.font = Fonts.normal;

        this.contentY = this.top;

        this.headerRow = new SubHeaderPanel(this.contentY, this.width);
        this.addComponent(this.headerRow);

        this.buildHeader();
        // Header height is read only after buildHeader has filled the row.
        this.contentY += this.headerRow.height;

        // Left margin of a fifteenth of the width: 240 px gives 240 / 3 / 5 = 16.
        final int x = this.screenWidth / 3 / 5;
        final int height = 21;
        final int extraWidth = 2;

        this.contentY += 4;

        final String addLabel = "添加好友";
        // Button width is the label width plus 2.
        this.addButton = new Button(addLabel, Fonts.normal, extraWidth + Fonts.normal.stringWidth(addLabel));
        this.addButton.posX = x;
        this.addButton.posY = contentY;
        this.addButton.height = height;
        this.addButton.focused = false;
        this.addComponent(this.addButton);

        final String reqLabel = "请求列表";
        this.requestsButton = new Button(reqLabel, Fonts.normal, extraWidth + Fonts.normal.stringWidth(reqLabel));
        // Starts one margin past the add button's right edge: with x 16 and a 70 px add button it
        // sits at 102.
        this.requestsButton.posX = (x + this.addButton.posX + this.addButton.width);
        this.requestsButton.posY = contentY;
        this.requestsButton.height = height;
        this.requestsButton.focused = false;
        this.addComponent(this.requestsButton);

        this.contentY = this.addButton.posY + this.addButton.height;

        this.contentY += 4;

        this.buildList(friends);
    }

    public final void buildHeader()
    {
        final Image image = Utils.loadImage(DataStore.headIconPath);
        this.headerRow.setIcon(image);

        final TextBlock topText = new TextBlock();
        topText.font = Fonts.title;
        // Centers the text against the icon, using the width of one wide character as text height:
        // a 32 px icon and a 12 px character give 10, plus the row's innerTop.
        topText.topPadding = (byte) ((image.getHeight() - topText.font.stringWidth("宝")) / 2 + this.headerRow.innerTop);

        ButtonItem accountNameItem = topText.addText(DataStore.currentUser.name, 0x3F760A);

        final ButtonItem editItem = new ButtonItem(0x3F760A, "(修改)");
        // The edit link is placed by hand right after the name on the same line, then layout runs
        // over both.
        editItem.posX = accountNameItem.posX + accountNameItem.width;
        editItem.posY = accountNameItem.posY;
        editItem.height = accountNameItem.height;
        editItem.width = topText.font.stringWidth("(修改)");
        topText.items.addElement(editItem);
        topText.selectables.addElement(editItem);
        topText.focused = false;
        topText.layout();

        this.headerRow.attachText(topText);
    }

    private static void loadFriends()
    {
        friends = DataStore.fetchFriends(page, pageSize);

        itemCount = DataStore.totalCount;
        currentPage = DataStore.currentPage;
        // page follows the page DataStore reports, replacing the one requested.
        page = currentPage;
    }

    public final void update()
    {
        super.update();
        
        // 98 returns to state 0, and 99 goes back to the game.
        if(GameCanvas.pressAction==98){
        	DataStore.instance.setNextState(0);
        }else if(GameCanvas.pressAction==99)
        {
        	DataStore.exitGame();
        }

        // While the header text has focus, DOWN hands focus to the add button and FIRE starts
        // input mode 1; the method returns so nothing else runs this frame.
        if (this.headerRow.textBlock.focused)
        {
            if (GameCanvas.holdAction == Canvas.DOWN)
            {
                this.headerRow.textBlock.focused = false;
                this.addButton.focused = true;
            }
            else if(GameCanvas.holdAction == Canvas.FIRE){
            	DataStore.getInputHelper().startInput((byte) 1);
            }
            return;
        }

        if (this.addButton.focused)
        {
            // holdAction is nonzero only on the frame a key is first seen, so each press moves
            // focus one step.
            switch (GameCanvas.holdAction)
            {
                case Canvas.UP:
                    this.headerRow.textBlock.focused = true;
                    this.headerRow.textBlock.select(0);
                    list.focused = false;
                    this.addButton.focused = false;
                    return;
                case Canvas.RIGHT:
                    this.addButton.focused = false;
                    this.requestsButton.focused = true;
                    return;
                case Canvas.DOWN:
                    this.addButton.focused = false;
                    list.focused = true;
                    list.activate();
                    return;
                case Canvas.FIRE:
                    // FIRE runs the button's own update; keys with no case leave focus where it
                    // is.
                    this.addButton.update();
                    return;
            }
        }
        else if (this.requestsButton.focused)
        {
            switch (GameCanvas.holdAction)
            {
                case Canvas.UP:
                    this.headerRow.textBlock.focused = true;
                    this.headerRow.textBlock.select(0);
                    list.focused = false;
                    this.requestsButton.focused = false;
                    return;
                case Canvas.LEFT:
                    this.addButton.focused = true;
                    this.requestsButton.focused = false;
                    return;
                case Canvas.DOWN:
                    this.requestsButton.focused = false;
                    list.focused = true;
                    // Coming down from the requests button selects row 0 rather than calling
                    // activate().
                    list.select(0);
                    return;
                case Canvas.FIRE:
                    this.requestsButton.update();
                    return;
            }
        }
        else if (list.focused)
        {
            // If the list gives up focus during its update, focus passes back to the add button.
            list.update();

            if (!list.focused)
            {
                this.addButton.focused = true;
            }
        }
    }

    public final void onAction(final Object obj, final int action)
    {
        super.onAction(obj, action);

        if (obj == this.addButton)
        {
            DataStore.instance.setNextState(7);
        }
        else if (obj == list)
        {
            // IconRow rows are friends; any other row is the pager, or the placeholder of an empty
            // page, which does nothing.
            if (list.current() instanceof IconRow)
            {
                final IconRow menuEntry = (IconRow) list.current();

                // Selectable 0 is 发信息 and 1 is 删除.
                if (menuEntry.textBlock.selectedIndex == 0)
                {
                    // Friend rows come first and in order, so the row index is the friend index.
                    MessageComposeScreen.targetFriend = (Friend) friends.elementAt(list.selectedIndex);
                    DataStore.instance.setNextState(9);
                }
                else
                {
                    pendingFriend = (Friend) friends.elementAt(list.selectedIndex);
                    final FriendDeleteTask alert = new FriendDeleteTask(this);
                    alert.setMessage("确认删除?");
                    DataStore.dialogs[1] = alert;
                }
            }
            else if (friends.size() > 0)
            {
                // With friends present the non-friend row is the pager; any label but 上一页 means
                // next page.
                final TextListItem menuItem = (TextListItem) list.current();
                final ButtonItem navButton = (ButtonItem) menuItem.textView.selectables.elementAt(menuItem.textView.selectedIndex);

                if (navButton.text.equals("上一页"))
                {
                    page--;
                    startLoad();
                }
                else
                {
                    page++;
                    startLoad();
                }
            }
        }
        else if (obj == this.requestsButton)
        {
            DataStore.instance.setNextState(51);
        }
    }

    private void startLoad()
    {
        // Loading is shown before the fetch starts on another thread.
        DataStore.showLoading();
        new FriendPageLoadThread(this).start();
    }

    public final void buildList(final Vector vector)
    {
        list = new ItemList();
        list.setWidth(this.screenWidth);
        list.scrollable = true;
        list.focused = false;
        this.addComponent(list);

        final int rowWidth = list.width;
        final int count = vector.size();

        for (int i = 0; i < count; i++)
        {
            final Friend friend = (Friend) vector.elementAt(i);

            final IconRow entryRow = new IconRow();
            entryRow.highlighted = true;
            entryRow.width = rowWidth;

            entryRow.setIcon(IconResourceRow.headSelectedIcon);

            final TextBlock text = new TextBlock();
            text.leftPadding = (byte) (this.screenWidth / 12);
            text.spacing = 2;
            text.topPadding = 2;
            text.font = Fonts.normal;
            text.autoWrap = false;

            entryRow.attachText(text);

            text.addText(friend.name, 0);

            ButtonItem item = text.addText("发信息", 0x3F760A);
            text.selectables.addElement(item);

            item = new ButtonItem(0x3F760A, "删除", text.font);
            text.addItem(item);
            // The delete button is shifted 10 px right after it is placed.
            item.posX += 10;
            text.selectables.addElement(text.items.lastElement());

            text.focused = false;
            // 发信息 is preselected, but the text block stays unfocused.
            text.select(0);

            entryRow.attachText(text);

            list.addItem(entryRow);

            entryRow.attachText(text);
        }

        if (vector.size() == 0)
        {
            // Placeholder row for an empty page; 240 px gives 6.
            final ButtonItem emptyRow = Utils.createEmptyItem(list.width, (byte) (this.screenWidth / 40));
            list.addItem(emptyRow);
        }
        else
        {
            Utils.addPageControls(list, screenWidth, itemCount, currentPage);
        }

        // Height is what is left of the content area below contentY.
        this.list.setBounds(0, this.contentY, this.screenWidth, this.height + this.top - this.contentY);

        // A freshly built list starts unfocused with the add button focused.
        this.addButton.focused = true;
        list.focused = false;
    }

    static void reload()
    {
        // Refreshes the static data only; the list is not rebuilt.
        loadFriends();
    }

    static void removeList(final FriendScreen screen)
    {
        // Takes the list off the screen; the field still points to it.
        screen.components.removeElement(screen.list);
    }
}
