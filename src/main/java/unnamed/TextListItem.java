/*
 * A list row that wraps a TextBlock. attachText sizes the row to the text plus padding and places
 * the text inside it. paint re-centres the text against the row's current position before drawing
 * it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextListItem extends ButtonItem
{
    public TextBlock textView;
    public int marginX = 4;
    public int marginY = 1;
    private int padding = 3;

    public TextListItem()
    {
    }

    public TextListItem(int y, int width)
    {
        this.posY = y;
        this.width = width;
    }

    public final void attachText(TextBlock text)
    {
        this.textView = text;
        int innerHeight = 0;

        if (this.textView != null)
        {
            innerHeight = this.textView.height;
        }

        // Row height is the text height plus 3 px above and below, so text 30 px high gives a 36
        // px row.
        this.height = innerHeight + this.padding + this.padding;
        text.setHeight(this.height);
        // centre the text vertically inside the item
        text.setBounds(this.marginX, this.posY + (this.height - text.textHeight >> 1), this.width - this.marginX - this.marginY, this.height);
    }

    public final void paint(Graphics g)
    {
        super.paint(g);
        this.textView.posY = this.posY + (this.height - this.textView.textHeight >> 1);
        this.textView.paint(g);
    }
}
