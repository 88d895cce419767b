/*
 * A fixed-size framed box that wraps its text again on each paint and turns pale yellow while
 * selected.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** A framed box that shows its text wrapped into lines. */
public class TextInput extends ButtonItem {
    public TextInput(int width, int height) {
        this.width = width;
        this.height = height;
        this.font = Fonts.normal;
        // Starts empty so that paint always has text to wrap.
        this.text = "";
    }

    public void setText(String text) {
        this.text = text;
    }

    public void paintBody(Graphics g) {
        g.setColor(isSelected() ? 0xFFF4C8 : 0xFFFFFF);
        g.fillRect(posX, posY, width, height);
        g.setColor(0x3F760A);
        g.drawRect(posX, posY, width - 1, height - 1);
        g.setColor(0);
        // A 3 px inset on each side leaves width minus 6 for text, and each line sits one font
        // height below the one before.
        String[] lines = TextWrapper.wrapText(text, width - 6, font);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], posX + 3, posY + 3 + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
