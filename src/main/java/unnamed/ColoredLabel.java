/*
 * Draws a text row as a band across the whole screen width, with the text at the x offset given to
 * the constructor.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ColoredLabel extends ButtonItem
{
    private Screen screen;
    private final int textX;

    ColoredLabel(final Screen parent, final String str, final int xOffset)
    {
        super(3749173, str);
        screen = parent;
        textX = xOffset;
    }

    public final void paint(final Graphics g)
    {
        paintBody(g);
    }

    public final void paintBody(final Graphics g)
    {
        g.setColor(12105912);
        g.fillRect(0, this.posY, this.screen.screenWidth, this.height);
        g.setColor(3749173);
        // Shift binds looser than minus, so the y offset is half of height minus font height: 30
        // and 16 give 7.
        g.drawString(this.text, this.textX, this.posY + (this.height - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }
}
