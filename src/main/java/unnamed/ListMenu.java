/*
 * A horizontal ItemList in which only LEFT and RIGHT move the selection, after the focused child
 * is updated. It reads holdAction instead of pressAction when useHold is set. Its body gets a
 * background fill before the items are drawn.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

final class ListMenu extends ItemList {
   protected final void handleKeys() {
      if(this.focusChild != null) {
         this.focusChild.update();
      }

      int key = GameCanvas.pressAction;
      // With useHold set, holdAction is read and pressAction is ignored.
      if(this.useHold) {
         key = GameCanvas.holdAction;
      }

      // LEFT and RIGHT step the selection by one and notify the listener right away with the new
      // index.
      if(key == Canvas.LEFT || key == Canvas.RIGHT) {
         if(key == Canvas.LEFT) {
            this.selectedIndex--;
         } else {
            this.selectedIndex++;
         }

         this.refreshSelection();
         this.listener.onAction(this, this.selectedIndex);
      }

   }

   public final void paintBody(Graphics graphics) {
      graphics.setColor(12105912);
      graphics.fillRect(this.posX, this.posY, this.width, this.height);
      super.paintBody(graphics);
   }
}
