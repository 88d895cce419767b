/*
 * Same as HeaderPanel: fills the IconRow background with a fixed color, then paints the row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class SubHeaderPanel extends IconRow {
   SubHeaderPanel(int top, int width) {
      super(top, width);
   }

   public final void paint(Graphics graphics) {
      fillBackground(graphics, 15527148);
      super.paint(graphics);
   }
}
