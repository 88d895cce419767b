/*
 * A label that marks itself when it is its owner's current item, then draws its text. The fill
 * color of the mark depends on whether the owner has focus.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class HighlightLabel extends ButtonItem
{
    HighlightLabel(final String str, final Font ft)
    {
        super(0, str, ft);
    }

    public final void paint(final Graphics g)
    {
        if (owner.current() == this)
        {
            if (owner.focused)
            {
                g.setColor(0x3F760A);
            }
            else
            {
                g.setColor(16777215);
            }

            // The mark spans 2 pixels past each side of the text and starts 1 pixel below posY.
            g.fillRect(posX - 2, posY + 1, width + 2 + 2, height - 1);
        }

        g.setColor(0);
        // The text is centred vertically in the item height.
        g.drawString(text, this.posX, this.posY + (this.height - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }
}
