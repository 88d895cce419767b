/*
 * A label that marks itself when it is its owner's current item, then draws its text. The fill
 * color of the mark depends on whether the owner has focus.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class HighlightLabelAlt extends ButtonItem
{
    HighlightLabelAlt(final String str, final Font ft)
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
            // Width plus 4 covers 2 pixels on each side: a 50 wide label gets a 54 wide mark.
            g.fillRect(this.posX - 2, this.posY + 1, this.width + 2 + 2, this.height - 1);
        }

        g.setColor(0);
        // The text is centred vertically in the item height.
        g.drawString(this.text, this.posX, this.posY + (this.height - g.getFont().getHeight() >> 1), Graphics.TOP | Graphics.LEFT);
    }

}
