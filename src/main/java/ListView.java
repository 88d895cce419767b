import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import engine.base.GameConfig;
import unnamed.Fonts;
import unnamed.Utils;

/**
 * A vertical list of ListItem rows with a selection cursor, a scroll offset that keeps the
 * selected row in view, and an optional scroll bar.
 */
public class ListView extends Component {
    // selected item .
    public ListItem selectedItem = null;
    // selection border color, used when highlight is off
    private int selectedColor = 0x3F760A;
    private boolean drawItems = true;
    //show or hide the selection rectangle.
    public boolean highlight = true;

    private boolean enabled = true;

    // if this is set, selection moves to the top of the menu after you pass
    // the end of the menu
    private boolean wrapAtEnd = true;
    // if this is set, selection moves to the bottom of the menu after you
    // pass the start of the menu
    private boolean wrapAtStart = true;
    // set this to true if you want the menu to handle the work of translating 
    // key events into actions
    public boolean handlesKeys = highlight;
    // set this to true if you want the menu to clip to it's viewing area.
    private boolean clipping = true;

    //the visible area of list view, can defined here.
    private int left;
    private int top;
    public int width;

    // full width of the list, including the scroll bar
    private int fullWidth;
    //the view port size
    private int viewHeight;
    //the physical size of content. 
    private int contentHeight;
    //the scoll off set, 
    //for select each item, always keep it at the view area, so we should modify the scroll offset
    private int scrollOffset;

    private boolean needsScrollbar;
    // how items are added to this list
    private Vector itemList;
    public Vector items;

    public Font itemFont;
    private static Font defaultFont = Fonts.normal;
    public short selectedIndex = -1;


    public ListView() {
        resetActionCodes();

        itemFont = defaultFont;

        items = itemList = new Vector();
    }

    /**
     * The third argument is the full width including a 5-pixel scroll bar strip, so items get
     * width - 5. For example, setBounds(0, 0, 120, 80) leaves items 115 pixels wide.
     */
    public final void setBounds(int x, int y, int width, int viewHeight) {
        this.left = x;
        this.top = y;
        this.fullWidth = width;
        this.width = this.fullWidth - 5;
        this.viewHeight = viewHeight;
    }

    public final void addItem(ListItem item) {
        // This assignment changes nothing; each item is placed directly below the previous one
        // with no gap.
        if (itemList.size() > 0) {
            contentHeight = contentHeight;
        }
        // Items are stacked in the order they are added, so item.y is the sum of the heights
        // before it. Heights 20, 30, 25 give y values 0, 20, 50 and a contentHeight of 75.
        item.y = contentHeight;
        itemList.addElement(item);
        contentHeight += item.height;
    }

    public final void centerItem(ListItem item) {
        // This uses the item width without the scroll bar strip. A width of 115 and an item of 40
        // give x = 37.
        item.x = (width - item.width) >> 1;
    }

    /**
     * Brings selectedIndex back into range, then shifts scrollOffset so that the selected item
     * lies inside the viewport. This must run after every change to selectedIndex.
     */
    private void normalizeSelection() {
        if (items.size() != 0) {
            // wrap or not while moving up / down
            if (selectedIndex < 0) {
                // The wrapAtStart test is inverted compared with wrapAtEnd: when it is true,
                // moving before the first item goes to the last one.
                if (!wrapAtStart) {
                    selectedIndex = 0;
                } else {
                    selectedIndex = (short) (items.size() - 1);
                }
            } else if (selectedIndex > (items.size() - 1)) {
                if (wrapAtEnd) {
                    selectedIndex = 0;
                } else {
                    selectedIndex = (short) (items.size() - 1);
                }
            }

        }

        // An empty list or an index of -1 leaves scrollOffset unchanged.
        if (enabled && selectedIndex != -1 && items.size() > 0) {
            ListItem cursor = (ListItem) items.elementAt(selectedIndex);
            // cursorTop and cursorBottom are the actual coordinates of the top
            // and bottom of the cursor rectangle.
            int cursorTop = cursor.getTop() - scrollOffset;
            int cursorBottom = cursor.getBottom() - scrollOffset;
            // find out if the top and bottom of the cursor is in the window
            boolean topInRange = Utils.inRange(cursorTop, viewHeight);
            boolean bottomInRange = Utils.inRange(cursorBottom, viewHeight);
            boolean down = false;
            boolean up = false;
            
            // if only one is in the window, we need to move the window.
            if (topInRange || bottomInRange) {
                up = !topInRange;
                down = !bottomInRange;
            } else if (cursorBottom < 0) {
                up = true;
            } else if (viewHeight < cursorTop) {
                down = true;
            }

            if (up) {
                // This makes the item top line up with the viewport top, so scrollOffset becomes
                // cursor.getTop().
                scrollOffset = cursorTop + scrollOffset;
            }

            if (down) {
                // This makes the item bottom line up with the viewport bottom. For example, a
                // bottom of 120, an offset of 0 and a viewHeight of 80 give an offset of 40.
                scrollOffset = cursorBottom + scrollOffset - viewHeight;
            }
        }
    }


    /**
     * Called once per frame. A pending deferred action fires even when the list is disabled.
     */
    public final void update() {
        // dispatch a deferred action once it is due
        processPendingAction();

        if (!enabled) {
            return;
        }

        handleSoftKey();

        if (selectedItem != null) {
            selectedItem.update();
        }

        int keycode = GameConfig.secondaryKeyCode;
        if (this.primaryKeys) {
            keycode = GameConfig.primaryKeyCode;
        }

        // Codes 1 and 6 move the selection on a press. Other codes are swapped for the repeat
        // codes only after the key has been held for more than 6 ticks, and only codes 1 and 6
        // among those move the selection.
        if ((keycode != 1) && (keycode != 6)) {
            // only allow repeats for up and down keys
            if (GameConfig.keyHoldTicks > 6) {
                keycode = GameConfig.secondaryRepeatKeyCode;
                if (this.primaryKeys) {
                    keycode = GameConfig.primaryRepeatKeyCode;
                }
                moveSelection(keycode);
            }
        } else {
            // move the selection according to the button pressed
            moveSelection(keycode);
        }

        // This tests the repeat code if it replaced keycode above, not the code that was first
        // pressed.
        if (handlesKeys) {

            switch (keycode) {

                case 2:
                    dispatch(false, leftSoftAction);
                    break;

                case 5:
                    dispatch(false, rightSoftAction);
                    break;
            }
        }
    }

    /**
     * An action of -2 is turned into the selected index, so the listener gets the row number as
     * the action id.
     */
    public final void dispatch(boolean deferred, int action) {
        // action -2 stands for the index of the selected item
        if (action == -2) {
            dispatch(deferred, selectedIndex);
        } else {
            super.dispatch(deferred, action);
        }
    }

    private void moveSelection(int keycode) {
        switch (keycode) {
            case 1:
            case 6:

            {
                if (keycode == 1) {
                    selectedIndex--;
                } else {
                    selectedIndex++;
                }
                normalizeSelection();

                break;
            }
        }
    }

    public final void paint(Graphics g) {

        // needsScrollbar is worked out again on each paint, so items added since the last frame
        // are taken into account.
        needsScrollbar = contentHeight > viewHeight;

        int paintWidth = width;
        int paintLeft, paintTop, paintHeight, scrollBarLeft;

        paintTop = top;
        paintLeft = left;
        paintHeight = contentHeight;
        // The scroll bar sits in the last 5 pixels of the full width, just right of the item area.
        scrollBarLeft = left + fullWidth - 5;

        if (needsScrollbar) {
            paintHeight = viewHeight;
        }
        if (itemList.size() != 0) {


            if (clipping) {
                Utils.saveClip(g);
                g.setClip(paintLeft, paintTop, paintWidth, paintHeight);
            }
            // The translation makes item y coordinates relative to the list, so drawing uses
            // item.y directly. It is undone below with the opposite offsets.
            g.translate(paintLeft, paintTop - scrollOffset);

            // selectedItem is set again here on each paint, and update() reads it on the next
            // frame.
            if (!enabled || (selectedIndex == -1) || !drawItems || items.size() <= 0) {
                selectedItem = null;
            } else {
                selectedItem = (ListItem) items.elementAt(selectedIndex);
                //selecxt the visable pixels, items in the clip are highlighted.
                if (Utils.overlaps(scrollOffset, paintHeight, selectedItem.getTop(), selectedItem.height)) {
                    if (highlight) {
                        g.setColor(0xEBEBEB);
                        g.fillRect(0, selectedItem.y, paintWidth - 1, selectedItem.height);
                    } else {
                        selectedItem.paintSelection(g, selectedColor);
                    }
                }
            }

            // Only items that overlap the visible range [scrollOffset, scrollOffset + paintHeight)
            // are drawn.
            for (int t = 0; t < itemList.size(); t++) {
                ListItem i = (ListItem) itemList.elementAt(t);
                if (Utils.overlaps(scrollOffset, paintHeight, i.getTop(), i.height)) {
                    g.setFont(itemFont);
                    if (highlight) {

                        if (selectedItem == i) {
                            i.paintHighlighted(g);
                        } else {
                            i.paint(g);
                        }

                    } else {
                        // if the item is highlighted, draw all text in the selected color

                        if (selectedItem == i) {
                            i.paintSelected(g);
                        } else {
                            i.paintPlain(g);
                        }
                    }
                }
            }


            // This must undo the translation above exactly, or later drawing will be shifted.
            g.translate(-paintLeft, -paintTop + scrollOffset);

            if (clipping) {
                Utils.restoreClip(g);
            }
        }

        if (needsScrollbar) {
            if (clipping) {
                Utils.saveClip(g);
            }

            ScrollBarPainter.paint(g, scrollBarLeft, top, viewHeight, scrollOffset, contentHeight, viewHeight);

            if (clipping) {
                Utils.restoreClip(g);
            }
        }
    }

    /**
     * Does nothing on an empty list, which leaves selectedIndex at -1.
     */
    public final void selectFirst() {
        if (itemList.size() > 0) {
            this.selectedIndex = 0;
            normalizeSelection();
        }
    }

}
