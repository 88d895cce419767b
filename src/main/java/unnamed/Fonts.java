/*
 * Shared fonts and spacing for the UI, computed once when the class loads; rowHeight combines a
 * font height with a spacing that depends on the screen height.
 */
package unnamed;

import javax.microedition.lcdui.Font;

import engine.base.GameCanvas;

// just a class for storing styles used on game ui's.


public final class Fonts {

    private static char sampleChar = '滕';
    public static final Font label = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font normal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    private static Font measureFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
    public static final Font title = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    /**
     * baseFont is a medium plain system font, like normal, and is the font whose height sets
     * rowHeight.
     */
    private static Font baseFont = measureFont;
    public static final Font defaultFont = normal;

    public static byte spacing = 10;
    /**
     * padding is the gap Panel.applyLayout leaves above and below a panel's inner area.
     */
    public static byte padding = 4;

    public static final byte rowHeight;

    static {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        normal.charWidth(sampleChar);
        measureFont.charWidth(sampleChar);
        measureFont.getHeight();

        // palettes that are built but not used
        int[] menuBackground = {1197672, 2171169, 9157837, 12933246};
        int[] titleBackground = {14086142, 13027014, 14873594, 16573678};
        int[] panelColor = {1730198, 5197647, 7325942, 15164039};
        int[] navColor = {7390199, 9605778, 12642815, 16485804};
        int[] pauseScreen = {12049393, 16692513, 16773577, 16639983};
        int[] cmdColor = {1657708, 2368291, 16309383, 16035017};
        int[] brightPurpleButton = {8535, 0, 8535, 7929894};
        int[] darkPurpleButton = {10868211, 10066329, 8535, 7929894};
        int[] brightGreenButton = {3113913, 6447714, 2396354, 10168646};

        // Screens under 240 pixels high get tighter rows.
        if (GameCanvas.screenHeight < 240) {
            spacing = 2;
        }
        // Computed once at class load, so later changes to spacing do not reach it: a 16-pixel
        // font gives 5 + 16 + 10 = 31, or 23 on a short screen.
        rowHeight = (byte) (5 + baseFont.getHeight() + spacing);
    }

}
