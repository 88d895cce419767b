package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

public final class TextWrapper {
    /**
     * Splits s into lines narrower than maxWidth and also breaks at '\n'. The newline itself is
     * dropped. A line always holds at least one character, so a glyph wider than maxWidth still
     * advances. A null text or font gives an empty array.
     */
    public static final String[] wrapText(String s, int maxWidth, Font font) {
        Vector lines = new Vector();
        boolean flag = false;
        if (s != null && font != null) {
            int byteIndex = 0;
            int length = s.length();
            int charOffset = 0;
            while (byteIndex < length) {
                do {
                    if (s.charAt(byteIndex + charOffset) == '\n') {
                        flag = true;
                        break;
                    }
                    charOffset++;
                    if (charOffset + byteIndex >= length) {
                        break;
                    }
                    if (s.charAt(byteIndex + charOffset) == '\n') {
                        flag = true;
                        break;
                    }
                } while (font.substringWidth(s, byteIndex, charOffset + 1) < maxWidth);
                // end never passes length.
                int end = length - byteIndex > charOffset ? byteIndex + charOffset : length;

                String line = s.substring(byteIndex, end);
                if (flag) {
                    flag = false;
                    // Steps over the newline so it does not begin the next line.
                    end++;
                }

                lines.addElement(line);
                byteIndex = end;
                charOffset = 0;
            }
        }
        String result[] = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
