package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

/**
 * One page of the hub: a 25 px title bar, the content area (left, top, width, height) and a 25 px
 * bar with the soft-key labels. Components added here report their actions to the screen.
 */
public class Screen implements Listener {
    public static final int BAR_HEIGHT = 25;

    public int screenWidth = GameCanvas.screenWidth;
    public int left = 0;
    public int top = BAR_HEIGHT;
    public int width = GameCanvas.screenWidth;
    public int height = GameCanvas.screenHeight - BAR_HEIGHT * 2;
    public Font font = Fonts.normal;
    public Vector components = new Vector();

    public void addComponent(ButtonItem component) {
        component.listener = this;
        components.addElement(component);
    }

    /** Adds a full-width heading of the given height at y, its text x pixels from the left. */
    public void addTitle(String text, int height, int y, int x) {
        ColoredLabel label = new ColoredLabel(this, text, x);
        label.posY = y;
        label.height = height;
        label.width = screenWidth;
        addComponent(label);
    }

    /** Adds a tab bar of two tabs at y; the first is selected. */
    public ItemList createTabBar(String first, String second, int height, int y) {
        ItemList tabs = new ListMenu();
        tabs.focused = false;
        tabs.wrapAround = true;
        tabs.setBounds(0, y, screenWidth, height);
        tabs.addItem(new HighlightLabel(first, Fonts.normal));
        tabs.appendItem(new HighlightLabel(second, Fonts.normal));
        for (int i = 0; i < 2; i++) {
            ButtonItem tab = (ButtonItem) tabs.items.elementAt(i);
            tab.height = height;
            tab.posX = screenWidth * (1 + 2 * i) / 4 - tab.width / 2;
        }
        tabs.select(0);
        addComponent(tabs);
        return tabs;
    }

    public void onAction(Object sender, int actionId) {
    }

    public void update() {
    }

    public void paint(Graphics g) {
        int screenHeight = GameCanvas.screenHeight;
        g.setClip(0, 0, screenWidth, screenHeight);
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x3F760A);
        g.fillRect(0, 0, screenWidth, BAR_HEIGHT);
        g.fillRect(0, screenHeight - BAR_HEIGHT, screenWidth, BAR_HEIGHT);
        g.setColor(0xFFFFFF);
        g.setFont(Fonts.normal);
        int labelY = screenHeight - BAR_HEIGHT + (BAR_HEIGHT - Fonts.normal.getHeight()) / 2;
        g.drawString("返回游戏", 4, labelY, Graphics.TOP | Graphics.LEFT);
        g.drawString("返回上一级", screenWidth - 4, labelY, Graphics.TOP | Graphics.RIGHT);
        g.setClip(0, BAR_HEIGHT, screenWidth, screenHeight - BAR_HEIGHT * 2);
        for (int i = 0; i < components.size(); i++) {
            ((ButtonItem) components.elementAt(i)).paint(g);
        }
        g.setClip(0, 0, screenWidth, screenHeight);
    }
}
