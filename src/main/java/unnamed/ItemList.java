package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

/**
 * A vertical list with one selected row. Up and down move the selection and scroll it into view,
 * left and right go to the selected row's text block, and fire tells the listener the row index.
 * A list starts with the focus; up on the first row of a list that does not wrap gives it up.
 */
public class ItemList extends ButtonItem {
    public Vector items = new Vector();
    public int selectedIndex = -1;
    public boolean wrapAround;
    public boolean scrollable = true;
    public boolean drawBackground = true;
    public boolean useHold;
    public int spacingX;
    public int spacingY;
    /** The selected row's text block. */
    public TextBlock focusChild;

    private ButtonItem defaultItem;
    private Vector inlineItems = new Vector();
    int scrollY;

    public ItemList() {
        focused = true;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
        layout();
    }

    public void addItem(ButtonItem item) {
        item.owner = this;
        items.addElement(item);
        layout();
    }

    /** Adds an item on the same line as the last one. */
    public void appendItem(ButtonItem item) {
        inlineItems.addElement(item);
        addItem(item);
    }

    public void setDefaultItem(ButtonItem item) {
        defaultItem = item;
    }

    private void layout() {
        int y = posY + spacingY;
        ButtonItem last = null;
        for (int i = 0; i < items.size(); i++) {
            ButtonItem item = (ButtonItem) items.elementAt(i);
            if (last != null && inlineItems.contains(item)) {
                item.posX = last.posX + last.width + spacingX;
                item.posY = last.posY;
            } else {
                item.posX = posX + spacingX;
                item.posY = y;
                y += item.height + spacingY;
            }
            last = item;
        }
    }

    public ButtonItem current() {
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            return null;
        }
        return (ButtonItem) items.elementAt(selectedIndex);
    }

    /** Gives the list its selection back: the last one, else the default item, else the first row. */
    public void activate() {
        if (selectedIndex < 0) {
            selectedIndex = Math.max(0, items.indexOf(defaultItem));
        }
        refreshSelection();
    }

    public void select(int index) {
        selectedIndex = Math.max(-1, Math.min(index, items.size() - 1));
        showSelection();
    }

    /** Brings a selection moved past either end back into the list, round to the other end when wrapAround. */
    public void refreshSelection() {
        int count = items.size();
        if (selectedIndex >= count) {
            selectedIndex = wrapAround ? 0 : count - 1;
        } else if (selectedIndex < -1 || (selectedIndex == -1 && wrapAround)) {
            selectedIndex = wrapAround ? count - 1 : -1;
        }
        showSelection();
    }

    private void showSelection() {
        if (focusChild != null) {
            focusChild.focused = false;
        }
        ButtonItem row = current();
        focusChild = row instanceof IconRow ? ((IconRow) row).textBlock
                : row instanceof TextListItem ? ((TextListItem) row).textView : null;
        if (focusChild != null) {
            focusChild.focused = focused;
            if (focusChild.selectedIndex < 0) {
                focusChild.select(0);
            }
        }
        if (row != null && scrollable) {
            if (row.posY - scrollY < posY) {
                scrollY = row.posY - posY;
            } else if (row.posY + row.height - scrollY > posY + height) {
                scrollY = row.posY + row.height - posY - height;
            }
        }
    }

    public void removeCurrent() {
        if (current() == null) {
            return;
        }
        items.removeElementAt(selectedIndex);
        layout();
        select(selectedIndex);
    }

    public void update() {
        if (focused) {
            handleKeys();
        }
    }

    protected void handleKeys() {
        if (focusChild != null) {
            focusChild.update();
        }
        int key = useHold ? GameCanvas.holdAction : GameCanvas.pressAction;
        if (key == Canvas.UP && selectedIndex <= 0 && !wrapAround) {
            focused = false;
            showSelection();
        } else if (key == Canvas.UP || key == Canvas.DOWN) {
            selectedIndex += key == Canvas.UP ? -1 : 1;
            refreshSelection();
        } else if (key == Canvas.FIRE && listener != null && current() != null) {
            listener.onAction(this, selectedIndex);
        }
    }

    public void paint(Graphics g) {
        if (drawBackground) {
            g.setColor(0xFFFFFF);
            g.fillRect(posX, posY, width, height);
        }
        super.paint(g);
    }

    public void paintBody(Graphics g) {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        g.clipRect(posX, posY, width, height);
        g.translate(0, -scrollY);
        for (int i = 0; i < items.size(); i++) {
            ((ButtonItem) items.elementAt(i)).paint(g);
        }
        g.translate(0, scrollY);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
