/*
 * Tests ItemList, IconRow, TextBlock, TextListItem and Utils directly on the emulator's device
 * with no MIDlet. Keys are fed by setting GameCanvas.pressAction for a single update call. A
 * shared listener records the last onAction sender and id, so fire can be checked. Each test
 * builds its own list, so the tests do not depend on their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import engine.base.GameCanvas;

/** The widget rules the screens rest on, on the emulator's device with no game loop running. */
public class ToolkitTest {
    private Object lastSender;
    /**
     * Starts at -99 so it differs from any row index an action reports.
     */
    private int lastAction = -99;

    private final Listener listener = new Listener() {
        public void onAction(Object sender, int actionId) {
            lastSender = sender;
            lastAction = actionId;
        }
    };

    @BeforeClass
    public static void device() {
        // With null, only the device opens; no MIDlet starts.
        Hub.startEmulator(null);
    }

    /**
     * The action is cleared after one update, so a later update does not see the same key again.
     */
    private static void key(ItemList list, int action) {
        GameCanvas.pressAction = action;
        list.update();
        GameCanvas.pressAction = 0;
    }

    /** Rows 30 px high, each with a text block holding two selectables. */
    private ItemList rows(int count, boolean wrap) {
        // A 100 px tall list at y 25, so six rows overflow it and must scroll.
        ItemList list = new ItemList();
        list.wrapAround = wrap;
        list.listener = listener;
        list.setBounds(0, 25, 240, 100);
        for (int i = 0; i < count; i++) {
            IconRow row = new IconRow();
            row.width = 240;
            TextBlock text = new TextBlock();
            row.attachText(text);
            text.addText("row " + i, 0);
            // Only a and b become selectables; the "row i" label is not one, so left and right
            // move between two items.
            text.selectables.addElement(text.addText("a", 0));
            text.selectables.addElement(text.addText("b", 0));
            row.attachText(text);
            list.addItem(row);
        }
        list.focused = true;
        list.activate();
        return list;
    }

    @Test
    public void selectionWrapsOnlyWhenAskedAndScrollsIntoView() {
        // Without wrap, up on row 0 keeps index 0 and passes focus out of the list. A down while
        // unfocused is ignored, so focus is set back by hand.
        ItemList list = rows(6, false);
        key(list, Hub.UP);
        assertEquals(0, list.selectedIndex);
        assertTrue(!list.focused);
        key(list, Hub.DOWN);
        assertEquals(0, list.selectedIndex);
        list.focused = true;
        // Six downs over six rows stop at index 5. The last row must then lie fully inside the
        // list's visible band once scrollY is applied.
        key(list, Hub.DOWN);
        key(list, Hub.DOWN);
        key(list, Hub.DOWN);
        key(list, Hub.DOWN);
        key(list, Hub.DOWN);
        key(list, Hub.DOWN);
        assertEquals(5, list.selectedIndex);
        ButtonItem last = list.current();
        assertTrue(last.posY + last.height - list.scrollY <= list.posY + list.height);
        assertTrue(last.posY - list.scrollY >= list.posY);

        // With wrap, up from 0 goes to the last row, 2, and down from there returns to 0.
        ItemList wrapping = rows(3, true);
        key(wrapping, Hub.UP);
        assertEquals(2, wrapping.selectedIndex);
        key(wrapping, Hub.DOWN);
        assertEquals(0, wrapping.selectedIndex);
    }

    @Test
    public void leftAndRightMoveInsideTheRowAndFireTellsTheRowIndex() {
        ItemList list = rows(3, false);
        // Right focuses the row's text block on its second selectable. Another right stays at 1,
        // and two lefts stop at 0.
        key(list, Hub.DOWN);
        key(list, Hub.RIGHT);
        TextBlock block = ((IconRow) list.current()).textBlock;
        assertEquals(1, block.selectedIndex);
        assertTrue(block.focused);
        key(list, Hub.RIGHT);
        assertEquals(1, block.selectedIndex);
        key(list, Hub.LEFT);
        key(list, Hub.LEFT);
        assertEquals(0, block.selectedIndex);
        // Fire reports the list as sender and the row index 1, not the selectable index.
        key(list, Hub.FIRE);
        assertSame(list, lastSender);
        assertEquals(1, lastAction);
        // Moving to another row clears the block's focus.
        key(list, Hub.DOWN);
        assertTrue(!block.focused);
    }

    @Test
    public void removeCurrentKeepsTheSelectionInTheList() {
        ItemList list = rows(3, false);
        // Removing the selected last row, 2, moves the selection to index 1, the former middle
        // row.
        list.select(2);
        ButtonItem middle = (ButtonItem) list.items.elementAt(1);
        list.removeCurrent();
        assertEquals(2, list.items.size());
        assertEquals(1, list.selectedIndex);
        assertSame(middle, list.current());
        // Removing row 0 shifts the middle row to index 0; it stays selected and moves up to the
        // list's top.
        list.select(0);
        list.removeCurrent();
        assertSame(middle, list.current());
        assertEquals(list.posY, middle.posY);
    }

    @Test
    public void pagerRowOffersPreviousAndNextPage() {
        ItemList list = rows(2, false);
        // Adds one pager row after the two data rows, at index 2, with 上一页 and 下一页 as its two
        // selectables.
        Utils.addPageControls(list, 240, 25, 2);
        TextListItem pager = (TextListItem) list.items.lastElement();
        assertEquals(2, pager.textView.selectables.size());
        assertEquals("上一页", ((ButtonItem) pager.textView.selectables.elementAt(0)).text);
        assertEquals("下一页", ((ButtonItem) pager.textView.selectables.elementAt(1)).text);
        // Right then fire on 下一页 report row index 2 and leave the pager's selection on its second
        // item.
        list.select(2);
        key(list, Hub.RIGHT);
        key(list, Hub.FIRE);
        assertEquals(2, lastAction);
        assertEquals(1, pager.textView.selectedIndex);
    }

    @Test(timeout = 10000)
    public void aCharacterWiderThanTheLineStandsAlone() {
        // A 1 px width is narrower than either character; each still takes its own line, and the
        // timeout fails the test if the split never finishes.
        String[] lines = Utils.splitLines("山水", Fonts.normal, 1);
        assertEquals(2, lines.length);
        assertEquals("水", lines[1]);
    }

    @Test
    public void rowHeightStaysTextPlusSixAndRightTextsShareALine() {
        // A block that does not wrap, with a left label and two right texts. view is moved left by
        // its width plus 4 before delete is added.
        TextListItem row = new TextListItem(0, 240);
        TextBlock text = new TextBlock();
        text.autoWrap = false;
        row.attachText(text);
        text.addText("12-18 08:00", 0);
        ButtonItem view = text.addRightText("查看");
        view.posX -= view.width + 4;
        ButtonItem delete = text.addRightText("删除");
        row.attachText(text);
        // Attaching the same text again must not grow the row: its height stays textHeight + 6,
        // and both right texts share a line without overlapping.
        row.attachText(text);
        assertEquals(text.textHeight + 6, row.height);
        assertEquals(view.posY, delete.posY);
        assertTrue(view.posX + view.width <= delete.posX);
    }
}
