package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Encodes text as application/x-www-form-urlencoded, with a space written as '+'.
 */
public final class UrlEncoder{
    /**
     * This array specifies which characters are "safe". Values in an
     * array of booleans are initialized to false.
     */
    private static boolean[] safeChars = new boolean[256];
    /**
     * The fallback encoding is read from microedition.encoding and is UTF-8 when that property is
     * empty.
     */
    private static String charset="";
    static {
        for (int ch = 'a'; ch <= 'z'; ch++) {
            safeChars[ch] = true;
        }
        for (int ch = 'A'; ch <= 'Z'; ch++) {
            safeChars[ch] = true;
        }
        for (int ch = '0'; ch <= '9'; ch++) {
            safeChars[ch] = true;
        }
        // Space counts as a safe character here only so that it can be turned into '+' in the loop
        // below.
        safeChars[' '] = true;
        safeChars['-'] = true;
        safeChars['_'] = true;
        safeChars['.'] = true;
        safeChars['*'] = true;
        // '=' is left as it is, which differs from the standard form encoding.
        safeChars['='] = true;
        charset = System.getProperty("microedition.encoding");
        if(null ==charset || charset.trim().length()==0){
            charset = "UTF-8"; 
        }
  
    }

    private UrlEncoder() {
    }

    /**
     * Encodes a string using the specified character encoding scheme.
     *
     * @param s       a <code>String</code> to be translated.
     * @param charset the name of a supported character encoding.
     * @return String that has been translated to x-www-form-urlencoded format.
     */
    public static String encode(final String s, final String charset) {
    	char ch;
    	int i;
        boolean needToChange = false;
        // set after a plain character, so the next encoded one gets a fresh writer
        boolean resetWriter = false;
        // Output is only built up. The input string itself is returned if nothing changed.
        StringBuffer out = new StringBuffer(s.length());
        ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
        OutputStreamWriter writer = null;
        // the encoding the writer was made with, which a fresh writer takes again
        String writerCharset = charset;
        try {
        	// create output stream writer with specified character encoding scheme.
            writer = new OutputStreamWriter(buf, charset);
        } catch (UnsupportedEncodingException e) {
        	 try{
            // if encoding cannot be found, fall back to the platform encoding
            writer = new OutputStreamWriter(buf, UrlEncoder.charset);
            writerCharset = UrlEncoder.charset;
        	 }catch(UnsupportedEncodingException ee){
        		
        	 }
        }

        for (i = 0; i < s.length(); i++) {
            ch = s.charAt(i);
            
        	// do not encode ASCII chars, which are flagged as "safe"
            if ((ch >= 256) || !safeChars[ch]) {
                try {
                    // A new writer is made after each run of plain characters, so no encoder state
                    // carries over between encoded runs.
                    if (resetWriter) {
                        writer = new OutputStreamWriter(buf, writerCharset);
                        resetWriter = false;
                    }
                    if (writer != null) {
                        writer.write(ch);
                    }
                    // check if it is a high surrogate
                    if ((ch >= 0xd800)
                            && (ch <= 0xdbff)) {
                        if (i + 1 < s.length()) {
                            int d = s.charAt(i + 1);
                            // check if it is a low surrogate
                            if ((d >= 0xdc00)
                                    && (d <= 0xdfff)) {
                                writer.write(d);
                                i++;
                            }
                        }
                    }
                    writer.flush();
                } catch (IOException e) {
                    // Characters that fail to encode are skipped without output.
                    buf.reset();
                    continue;
                }

                byte[] bytes = buf.toByteArray();
                for (int j = 0; j < bytes.length; j++) {
                    out.append('%');
                    // Each byte becomes %XY in upper case. For example, the byte 0xE4 gives "%E4".
                    char chx = hexDigit((bytes[j] >> 4) & 0xf);
                    // convert the octet to an upper case hexadecimal string
                    if (isAsciiLetter(chx)) {
                        // This changes lower-case a-f to upper case, since 'a' - 32 is 'A'.
                        chx -= 32;
                    }
                    out.append(chx);
                    chx = hexDigit(bytes[j] & 0xf);
                    if (isAsciiLetter(chx)) {
                        chx -= 32;
                    }
                    out.append(chx);
                }
                buf.reset();
                needToChange = true;
            } else {
                if (ch == ' ') {
                    // need to change character for plus on its own
                    ch = '+';
                    needToChange = true;
                }
                out.append(ch);
                resetWriter = true;
            }
        }

        return (needToChange ? out.toString() : s);
    }

    private static boolean isAsciiLetter(char c) {
        return ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z'));
    }

    private static char hexDigit(int b) {
        // Values outside 0..15 give the character 0.
        if ((b >= 0x10) || (b < 0)) {
            return 0;
        }
        if (b < 10) {
            return (char) ('0' + b);
        }
        else {
            return (char) ('a' + b - 10);
        }
    }

}
