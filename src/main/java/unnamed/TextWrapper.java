/*
 * Splits text into lines that fit maxWidth in the given font, also breaking at each '\n', which is
 * dropped. A null string or font gives an empty array.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
    public static final String[] wrapText(String s, int maxWidth, Font font) {
        Vector lines = new Vector();
        boolean newline = false;
        if (s != null && font != null) {
            int lineStart = 0;
            int length = s.length();
            int offset = 0;
            while (lineStart < length) {
                // Grows offset while the first offset + 1 characters measure under maxWidth, so a
                // line keeps at least one character unless it starts at a newline.
                do {
                    if (s.charAt(lineStart + offset) == '\n') {
                        newline = true;
                        break;
                    }
                    offset++;
                    if (offset + lineStart >= length) {
                        break;
                    }
                    if (s.charAt(lineStart + offset) == '\n') {
                        newline = true;
                        break;
                    }
                } while (font.substringWidth(s, lineStart, offset + 1) < maxWidth);
                int end = length - lineStart > offset ? lineStart + offset : length;

                String line = s.substring(lineStart, end);
                if (newline) {
                    newline = false;
                    // Skips the newline so it starts neither line: "ab\ncd" gives "ab" and "cd".
                    end++;
                }

                lines.addElement(line);
                lineStart = end;
                offset = 0;
            }
        }
        String result[] = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
