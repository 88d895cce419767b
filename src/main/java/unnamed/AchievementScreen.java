/*
 * Builds a two-tab screen whose first tab lists the current user's achieved achievements, each row
 * showing the name in the title font, a star, the points and the unlock time. Choosing the second
 * tab removes that list, raises the loading flag and starts a FriendListSwitcher with this screen.
 * rebuildFriends makes friendsList from the static friendAchievements vector of Friend objects.
 * Picking a friend row copies that friend's id and name into FriendListScreen's statics and moves
 * to state 54. update sends keys to the tab bar or to the list of the selected tab.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import engine.base.GameCanvas;

/**
 * State 2: the player's unlocked achievements, and a friends tab that FriendListSwitcher fills on
 * its first visit; a friend opens 54 with that friend's achievements.
 */
public final class AchievementScreen extends Screen {
    /**
     * Holds Friend objects; row i of friendsList is built from element i, and onAction reads the
     * same index back, so the vector must not change between a rebuild and a selection.
     */
    public static Vector friendAchievements;
    public ItemList unlockedList;
    public ItemList friendsList;
    private ItemList tabBar;
    private int listTop;

    public AchievementScreen() {
        tabBar = createTabBar("我的成就", "好友成就", 25, top);
        // Lists start just under the 25 px tab bar and take height - 25, so they end where the
        // screen does.
        listTop = top + 25;
        unlockedList = newList();
        // An empty vector, as when the server call fails, leaves the list with no rows, and
        // finishList then adds the placeholder.
        Vector all = DataStore.loadAchievements(DataStore.currentUser.id);
        Image star = Utils.loadImage("/res/star.png");
        for (int i = 0; i < all.size(); i++) {
            Achievement achievement = (Achievement) all.elementAt(i);
            if (achievement.achieved) {
                TextBlock text = addRow(unlockedList, IconResourceRow.achieveIcon);
                text.addText(achievement.name, 0).font = Fonts.title;
                text.addItem(new ImageItem(0, star));
                text.addText(achievement.points + "", 0);
                text.addText(Utils.formatTime(achievement.unlockTime), 0);
            }
        }
        finishList(unlockedList);
        addComponent(unlockedList);
        unlockedList.focused = true;
        unlockedList.activate();
    }

    private ItemList newList() {
        ItemList list = new ItemList();
        list.setBounds(left, listTop, width, height - 25);
        return list;
    }

    /** Adds a row with the icon and returns its empty text block. */
    private TextBlock addRow(ItemList list, Image icon) {
        IconRow row = new IconRow();
        row.highlighted = true;
        row.width = width;
        row.setIcon(icon);
        TextBlock text = new TextBlock();
        text.leftPadding = (byte) (screenWidth / 40);
        text.autoWrap = false;
        row.attachText(text);
        list.addItem(row);
        return text;
    }

    /** Builds the friends list from friendAchievements. */
    static void rebuildFriends(AchievementScreen screen) {
        screen.friendsList = screen.newList();
        // A null vector is treated as empty, giving a friends list that holds only the placeholder
        // row.
        Vector friends = friendAchievements == null ? new Vector() : friendAchievements;
        for (int i = 0; i < friends.size(); i++) {
            TextBlock text = screen.addRow(screen.friendsList, IconResourceRow.headSelectedIcon);
            text.addText(((Friend) friends.elementAt(i)).name, 0);
            text.selectables.addElement(text.addText("查看成就", 0x3F760A));
        }
        screen.finishList(screen.friendsList);
    }

    /** Sizes the rows to their filled text, or adds the empty row to a list with none. */
    private void finishList(ItemList list) {
        for (int i = 0; i < list.items.size(); i++) {
            IconRow row = (IconRow) list.items.elementAt(i);
            row.attachText(row.textBlock);
        }
        list.setBounds(left, listTop, width, height - 25);
        if (list.items.size() == 0) {
            list.addItem(Utils.createEmptyItem(width, (byte) (screenWidth / 40)));
        }
    }

    public void onAction(Object sender, int index) {
        if (sender == tabBar) {
            if (index == 0) {
                components.removeElement(friendsList);
                components.addElement(unlockedList);
            } else {
                // The friends list is not added here; while loading is set the hub skips every
                // tick, so the screen stays still until the flag is cleared.
                components.removeElement(unlockedList);
                DataStore.showLoading();
                new FriendListSwitcher(this).start();
            }
        } else if (sender == friendsList && friendsList.current() instanceof IconRow) {
            Friend friend = (Friend) friendAchievements.elementAt(index);
            FriendListScreen.friendId = friend.id;
            FriendListScreen.friendName = friend.name;
            // State 54 constructs FriendListScreen, which reads friendId and friendName in its
            // constructor, so both are set first.
            DataStore.instance.setNextState(54);
        }
    }

    public void update() {
        // friendsList is null until the friends tab is first built, hence the null checks below.
        ItemList list = tabBar.selectedIndex == 0 ? unlockedList : friendsList;
        if (GameCanvas.pressAction == 98) {
            DataStore.instance.setNextState(0);
        } else if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        } else if (tabBar.focused) {
            tabBar.update();
            if (GameCanvas.pressAction == Canvas.DOWN && list != null) {
                tabBar.focused = false;
                list.focused = true;
                list.activate();
            }
        } else if (list != null && GameCanvas.pressAction == Canvas.UP && list.selectedIndex <= 0) {
            list.focused = false;
            list.select(-1);
            tabBar.focused = true;
        } else if (list != null) {
            list.update();
        }
    }
}
