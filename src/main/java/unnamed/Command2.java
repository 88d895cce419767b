package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import engine.base.GameCanvas;

/**
 * A dialog over the screen. Fire or the left soft key chooses 1 (okLabel), the right soft key 0
 * (cancelLabel); then execute runs.
 */
public class Command2 {
    public String message;
    public String okLabel = "确定";
    public String cancelLabel = "取消";
    public int choice = -1;

    public void setMessage(String message) {
        this.message = message;
    }

    /** Runs once the choice is made. */
    public void execute() {
    }

    /** Takes this frame's key; returns true once a choice is made. */
    public boolean update() {
        int key = GameCanvas.pressAction;
        if (key == Canvas.FIRE || key == 99) {
            choice = 1;
        } else if (key == 98) {
            choice = 0;
        } else {
            return false;
        }
        return true;
    }

    public void paint(Graphics g) {
        int screenWidth = GameCanvas.screenWidth;
        int boxWidth = screenWidth * 5 / 6;
        String[] lines = TextWrapper.wrapText(message, boxWidth - 12, Fonts.normal);
        int lineHeight = Fonts.normal.getHeight();
        int boxHeight = (lines.length + 1) * lineHeight + 24;
        int x = (screenWidth - boxWidth) / 2;
        int y = (GameCanvas.screenHeight - boxHeight) / 2;
        g.setFont(Fonts.normal);
        g.setColor(0xF0F0E0);
        g.fillRect(x, y, boxWidth, boxHeight);
        g.setColor(0x3F760A);
        g.drawRect(x, y, boxWidth - 1, boxHeight - 1);
        g.setColor(0);
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], x + 6, y + 8 + i * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
        int labelY = y + boxHeight - lineHeight - 6;
        g.setColor(0x3F760A);
        g.drawString(okLabel, x + 6, labelY, Graphics.TOP | Graphics.LEFT);
        if (cancelLabel != null) {
            g.drawString(cancelLabel, x + boxWidth - 6, labelY, Graphics.TOP | Graphics.RIGHT);
        }
    }
}
