package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A text item placed at posX, posY; the base of every widget. The list that holds it is its owner,
 * and its listener hears its actions.
 */
public class ButtonItem {
    public String text;
    public Font font;
    public int color;
    public int posX;
    public int posY;
    public int width;
    public int height;
    /** 0 draws the text from the left edge, anything else centres it. */
    public int align;
    public boolean focused;
    public Listener listener;
    public ItemList owner;

    public ButtonItem() {
    }

    public ButtonItem(String text) {
        this(0, text, Fonts.normal);
    }

    public ButtonItem(int color, String text) {
        this(color, text, Fonts.normal);
    }

    public ButtonItem(int color, String text, Font font) {
        this.color = color;
        this.text = text;
        this.font = font;
        this.width = text == null ? 0 : font.stringWidth(text);
        this.height = font.getHeight();
    }

    public void setBounds(int x, int y, int width, int height) {
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** True while the list that holds this item has it selected and has the focus. */
    public final boolean isSelected() {
        return owner != null && owner.focused && owner.current() == this;
    }

    public void update() {
    }

    public void paint(Graphics g) {
        if (font != null) {
            g.setFont(font);
        }
        paintBody(g);
    }

    public void paintBody(Graphics g) {
        if (isSelected()) {
            g.setColor(0xD6EBC4);
            g.fillRect(posX, posY, width, height);
        }
        if (text != null) {
            g.setColor(color);
            int x = align == 0 ? posX : posX + (width - g.getFont().stringWidth(text)) / 2;
            g.drawString(text, x, posY + (height - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
        }
    }
}
