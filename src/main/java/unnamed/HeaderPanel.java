/*
 * An IconRow that fills its background with a fixed color before the usual IconRow painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HeaderPanel extends IconRow
{
    HeaderPanel(final int y, final int width)
    {
        super(y, width);
    }

    public final void paint(final Graphics graphics)
    {
        fillBackground(graphics, 15527148);
        super.paint(graphics);
    }
}
