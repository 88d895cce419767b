package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

/**
 * Items laid out left to right in lines, at positions relative to the block. The selectables are
 * the items that left and right move between; fire tells the listener the selected index.
 */
public class TextBlock extends ButtonItem {
    public Vector items = new Vector();
    public Vector selectables = new Vector();
    public int selectedIndex = -1;
    public byte leftPadding;
    public byte topPadding;
    /** Gap between lines. */
    public int spacing = 2;
    /** When set, a text wider than the block (once it has a width) is wrapped over several lines. */
    public boolean autoWrap = true;
    public int textHeight;

    private int lineX;
    private int lineY = -1;
    private int lineHeight;
    /** Set while the current line ends in a right text. */
    private boolean lineEndsRight;

    public TextBlock() {
        font = Fonts.normal;
    }

    /** A block of width that holds text wrapped into lines. */
    public static TextBlock create(String text, int width, int color) {
        TextBlock block = new TextBlock();
        block.width = width;
        block.addText(text, color);
        return block;
    }

    public ButtonItem addText(String text, int color) {
        return addText(text, color, font);
    }

    public ButtonItem addTitle(String text, int color) {
        return addText(text, color, Fonts.title);
    }

    public ButtonItem addText(String text, int color, Font textFont) {
        String[] lines = { text };
        if (autoWrap && width > 0 && textFont.stringWidth(text) > width - leftPadding) {
            lines = TextWrapper.wrapText(text, width - leftPadding, textFont);
        }
        ButtonItem item = null;
        for (int i = 0; i < lines.length; i++) {
            item = new ButtonItem(color, lines[i], textFont);
            place(item, i > 0);
        }
        return item;
    }

    /** Adds text at the right edge of the current line. */
    public ButtonItem addRightText(String text) {
        return addRightText(text, 0x3F760A);
    }

    public ButtonItem addRightText(String text, Font textFont) {
        return placeRight(new ButtonItem(0x3F760A, text, textFont));
    }

    public ButtonItem addRightText(String text, int color) {
        return placeRight(new ButtonItem(color, text, font));
    }

    /** Adds an item after the last one, on a new line when it does not fit. */
    public void addItem(ButtonItem item) {
        place(item, false);
    }

    /** Adds an item at the start of a new line. */
    public void addButton(ButtonItem item) {
        place(item, true);
    }

    private ButtonItem placeRight(ButtonItem item) {
        if (lineEndsRight) {
            // beside the right text before it, which its caller moves left to make room
            item.posY = lineY;
            lineHeight = Math.max(lineHeight, item.height);
            items.addElement(item);
            layout();
        } else {
            place(item, false);
        }
        item.posX = Math.max(item.posX, width - leftPadding - item.width);
        lineX = width;
        lineEndsRight = true;
        return item;
    }

    private void place(ButtonItem item, boolean newLine) {
        if (lineY < 0) {
            lineX = leftPadding;
            lineY = topPadding;
        } else if (((ButtonItem) items.lastElement()).posY == lineY) {
            // the last item may have been moved along its line since it was placed
            ButtonItem last = (ButtonItem) items.lastElement();
            lineX = Math.max(lineX, last.posX + last.width + 4);
        }
        if (items.size() > 0 && (newLine || (lineX > leftPadding && lineX + item.width > width))) {
            lineY += lineHeight + spacing;
            lineX = leftPadding;
            lineHeight = 0;
        }
        item.posX = lineX;
        item.posY = lineY;
        lineX += item.width + 4;
        lineHeight = Math.max(lineHeight, item.height);
        items.addElement(item);
        lineEndsRight = false;
        layout();
    }

    /** The height stays the text's height, whatever a row asks. */
    public void setHeight(int height) {
    }

    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, textHeight);
    }

    /** Works out the height again from the items. */
    public void layout() {
        int bottom = 0;
        for (int i = 0; i < items.size(); i++) {
            ButtonItem item = (ButtonItem) items.elementAt(i);
            bottom = Math.max(bottom, item.posY + item.height);
        }
        textHeight = bottom + topPadding;
        height = textHeight;
    }

    public void select(int index) {
        selectedIndex = index;
        refreshSelection();
    }

    public void refreshSelection() {
        selectedIndex = Math.max(-1, Math.min(selectedIndex, selectables.size() - 1));
    }

    public void update() {
        if (!focused) {
            return;
        }
        switch (GameCanvas.pressAction) {
            case Canvas.LEFT:
                if (selectedIndex > 0) {
                    select(selectedIndex - 1);
                }
                break;
            case Canvas.RIGHT:
                select(selectedIndex + 1);
                break;
            case Canvas.FIRE:
                if (listener != null) {
                    listener.onAction(this, selectedIndex);
                }
                break;
        }
    }

    public void paint(Graphics g) {
        g.translate(posX, posY);
        Object selected = focused && selectedIndex >= 0 && selectedIndex < selectables.size()
                ? selectables.elementAt(selectedIndex) : null;
        for (int i = 0; i < items.size(); i++) {
            ButtonItem item = (ButtonItem) items.elementAt(i);
            if (item == selected) {
                g.setColor(0xFFD24D);
                g.fillRect(item.posX - 2, item.posY, item.width + 4, item.height);
            }
            item.paint(g);
        }
        g.translate(-posX, -posY);
    }
}
