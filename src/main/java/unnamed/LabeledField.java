/*
 * Draws a one-line field: its label at the left, then a framed box over the remaining width that
 * shows the text and is tinted while selected.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A label followed by a framed box that shows the field's text. */
public class LabeledField extends ButtonItem {
    public String label;
    public Image icon;
    public int labelWidth;
    public int inputWidth;

    public LabeledField(String label, Font font, int width) {
        this.label = label;
        this.font = font;
        this.width = width;
        // One font line plus a 2 px margin above and below, matching the 2 px text offset in
        // paintBody.
        this.height = font.getHeight() + 4;
        this.labelWidth = label == null ? 0 : font.stringWidth(label);
        // For example, width 200 with a 60 px label leaves a 140 px box; setTextWidth can override
        // this.
        this.inputWidth = width - labelWidth;
    }

    public void setTextWidth(int width) {
        inputWidth = width;
    }

    public void paintBody(Graphics g) {
        int boxX = posX + labelWidth;
        g.setColor(isSelected() ? 0xFFD24D : 0xFFFFFF);
        g.fillRect(boxX, posY, inputWidth, height);
        g.setColor(0x3F760A);
        // Minus one keeps drawRect's outline inside the filled box.
        g.drawRect(boxX, posY, inputWidth - 1, height - 1);
        g.setColor(0);
        if (label != null) {
            g.drawString(label, posX, posY + 2, Graphics.TOP | Graphics.LEFT);
        }
        if (text != null) {
            g.drawString(text, boxX + 2, posY + 2, Graphics.TOP | Graphics.LEFT);
        }
    }
}
