package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import engine.base.GameCanvas;

/**
 * Shows a friend's achievements. friendId and friendName must be set before construction.
 */
public final class FriendListScreen extends Screen {

    public static String friendId = null;
    public static String friendName = null;

    private ItemList achievementList;
    private IconRow titleBar;
    private Vector achievements;

    public FriendListScreen() {
        System.out.println("...........friend achieve init 1");
        achievements = new Vector();
        Vector allAchievements = DataStore.loadAchievements(friendId);
        int achievementCount = allAchievements.size();

        // Only achieved entries are kept.
        for (int i = 0; i < achievementCount; i += 1) {
            Achievement achievement = (Achievement) allAchievements.elementAt(i);
            if (!achievement.achieved) {
                continue;
            }
            achievements.addElement(achievement);
        }

        System.out.println("...........friend achieve init 2");

        font = Fonts.normal;
        achievementList = new ItemList();
        achievementList.setWidth(screenWidth);
        achievementList.focused = false;

        titleBar = new HeaderPanel(top, width);
        addComponent(titleBar);
        Image headImage = Utils.loadImage(DataStore.headIconPath);
        titleBar.setIcon(headImage);

        TextBlock titleText = new TextBlock();
        titleText.font = Fonts.normal;
        // Centres the title against the head image, using the width of one wide glyph as the text
        // height. For example, a 40 px image and a 16 px glyph give (40-16)/2 = 12 plus
        // innerTop. The result is cast to byte, so it must stay within -128..127.
        titleText.topPadding = (byte) ((headImage.getHeight() - titleText.font.stringWidth("宝")) / 2
                + titleBar.innerTop);
        titleText.addText(DataStore.currentUser.name, 4158986);
        titleBar.attachText(titleText);
        // Layout runs down from contentY: the title bar, then a 25 px heading, then the list in
        // the remaining height.
        int currentY = top + titleBar.height;

        addTitle("好友" + friendName + "的成就", 25, currentY, 6);
        currentY += 25;

        // For example, height 300 with a 30 px bar and the 25 px heading leaves 245 px.
        achievementList.setBounds(0, currentY, width, height - (currentY - top));

        Image iconStar = Utils.loadImage("/res/star.png");
        Image iconOpen = Utils.loadImage("/res/lock-open.png");

        int achieveCount = achievements.size();
        for (int i = 0; i < achieveCount; i += 1) {
            System.out.println(".................1");
            Achievement achievement = (Achievement) achievements.elementAt(i);
            IconRow achieveRow = new IconRow();
            achieveRow.highlighted = true;
            achieveRow.setIcon(IconResourceRow.achieveIcon);
            achieveRow.width = achievementList.width;

            TextBlock achieveText = new TextBlock();
            // screenWidth / 40, so 240 px gives a 6 px indent.
            achieveText.leftPadding = (byte) (screenWidth / 40);
            achieveText.spacing = 2;
            achieveText.topPadding = 2;
            achieveText.font = Fonts.normal;
            achieveText.autoWrap = false;
            achieveRow.attachText(achieveText);

            ButtonItem titleItem = achieveText.addText(achievement.name, 0);
            titleItem.font = Fonts.title;

            achieveText.addItem(new ImageItem(0, iconStar));
            achieveText.addText(achievement.points + "", 0);

            System.out.println(".................2");

            achieveText.addItem(new ImageItem(0, iconOpen));

            achieveText.addText(Utils.formatTime(achievement.unlockTime), 0);
            achieveText.focused = false;
            achieveText.select(0);
            achieveRow.attachText(achieveText);
            achievementList.addItem(achieveRow);
            achieveRow.attachText(achieveText);
        }

        // With no achievements, a placeholder row keeps the list from being empty.
        if (achieveCount == 0) {
            achievementList.addItem(Utils.createEmptyItem(achievementList.width, (byte) (screenWidth / 40)));
        }
        addComponent(achievementList);
        achievementList.focused = true;
        achievementList.activate();
    }

    public final void update() {
        super.update();

        // The right soft key (98) goes back to state 2, and the left soft key (99) exits to the game.
        if (GameCanvas.pressAction == 98) {
            DataStore.instance.setNextState(2);
        } else if (GameCanvas.pressAction == 99) {
            DataStore.exitGame();
        }
        achievementList.update();
    }
}
