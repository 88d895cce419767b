package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A row with an icon on the left and a text block beside it. A highlighted row shows when its list
 * has it selected.
 */
public class IconRow extends ButtonItem {
    public Image icon;
    public TextBlock textBlock;
    public boolean highlighted;
    public int innerTop = 2;

    public IconRow() {
    }

    public IconRow(int y, int width) {
        this.posY = y;
        this.width = width;
    }

    public void setIcon(Image icon) {
        this.icon = icon;
    }

    private int textLeft() {
        return (icon == null ? 0 : icon.getWidth()) + innerTop * 2;
    }

    /** Sizes the text to the room beside the icon and the row to the taller of the two. */
    public void attachText(TextBlock text) {
        textBlock = text;
        text.width = width - textLeft();
        height = Math.max(icon == null ? 0 : icon.getHeight(), text.height) + innerTop * 2;
    }

    public void fillBackground(Graphics g, int color) {
        g.setColor(color);
        g.fillRect(posX, posY, width, height);
    }

    public void paint(Graphics g) {
        if (highlighted) {
            paintBody(g);
        }
        if (icon != null) {
            g.drawImage(icon, posX + innerTop, posY + innerTop, Graphics.TOP | Graphics.LEFT);
        }
        if (textBlock != null) {
            textBlock.posX = posX + textLeft();
            textBlock.posY = posY + innerTop;
            textBlock.paint(g);
        }
    }
}
