/*
 * Wraps an image as a ButtonItem sized to that image, so lists lay it out by its pixel size.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An image placed like a text item. */
public class ImageItem extends ButtonItem {
    public Image image;

    public ImageItem(int color, Image image) {
        this.color = color;
        this.image = image;
        this.width = image.getWidth();
        this.height = image.getHeight();
    }

    /**
     * Draws only the image, at the item's top-left corner.
     */
    public void paintBody(Graphics g) {
        g.drawImage(image, posX, posY, Graphics.TOP | Graphics.LEFT);
    }
}
