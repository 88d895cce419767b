/*
 * Sizes a framed button from its label and font, calls the listener with index 0 when FIRE is
 * pressed while it has focus, and paints it green with white text when focused or selected, light
 * grey with black text otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

/** A framed button; filled while it has the focus. Fire tells the listener. */
public class Button extends ButtonItem {
    public boolean enabled = true;

    public Button(String label, Font font) {
        // Adds 8 px, 4 on each side: a 40 px label gives a 48 px button.
        this(label, font, font.stringWidth(label) + 8);
    }

    public Button(String label, Font font, int width) {
        super(0, label, font);
        this.width = width;
        this.height = font.getHeight() + 4;
    }

    public void update() {
        if (focused && GameCanvas.pressAction == Canvas.FIRE && listener != null) {
            listener.onAction(this, 0);
        }
    }

    public void paintBody(Graphics g) {
        boolean lit = focused || isSelected();
        g.setColor(lit ? 0x3F760A : 0xEEEEEE);
        g.fillRect(posX, posY, width, height);
        g.setColor(0x3F760A);
        g.drawRect(posX, posY, width - 1, height - 1);
        g.setColor(lit ? 0xFFFFFF : 0);
        // The shift applies after the subtraction, so with height = font + 4 the text sits 2 px
        // down, centred.
        g.drawString(text, posX + width / 2, posY + (height - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.HCENTER);
    }
}
