/*
 * An IconRow that fills its background with a fixed colour, then paints as usual.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ColoredPanel extends IconRow
{
    ColoredPanel(int y, int width)
    {
        super(y, width);
    }

    public final void paint(Graphics g)
    {
        fillBackground(g, 15527148);
        super.paint(g);
    }
}
