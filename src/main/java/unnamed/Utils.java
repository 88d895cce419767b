package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Drawing, text and messaging helpers.
 */
public final class Utils {

/**
 * One shared saved clip: nested saveClip calls overwrite each other.
 */
private static int savedClipX;
private static int savedClipY;
private static int savedClipW;
private static int savedClipH;

/**
 * This function resizes an Image based on a new width and height.
 */
public static Image scaleImage(Image source, int width, int height) {

Image image = source;
Image offscreen;
Graphics og;

int sourceWidth = image.getWidth();
int sourceHeight = image.getHeight();
// first we do the horizontal scaling into an offscreen image.
// we need an image that is source height but destination width
Image temp = Image.createImage(width, sourceHeight);
Graphics tempg = temp.getGraphics();
// A 16.16 fixed-point source step for each destination pixel. It starts at half a step, so each
// column samples the centre of its source range. For example, scaling 100 to 50 gives step 131072,
// which is 2.0.
int step = (sourceWidth << 16) / width;
int skip = step / 2;

for (int x = 0; x < width; x++) {
// A one-pixel-wide clip with a shifted draw copies exactly one source column to each destination
// column.
tempg.setClip(x, 0, 1, sourceHeight);
tempg.drawImage(image, x - (skip >> 16), 0, Graphics.TOP |
Graphics.LEFT);
skip += step;
}

offscreen = Image.createImage(width, height);
og = offscreen.getGraphics();
step = (sourceHeight << 16) / height;
skip = step / 2;

for (int y = 0; y < height; y++) {

og.setClip(0, y, width, 1);
og.drawImage(temp, 0, y - (skip >> 16), Graphics.TOP | Graphics.LEFT);

skip += step;
}

return offscreen;
}

/**
 * This function checks for a parameter to be between zero and a range.
 */
public static boolean inRange(int param, int range) {
// Both ends are included: 0 and range count as in range.
if (param < 0 || param > range) {
return false;
} else {
return true;
}
}

/**
 * This takes two ranges, each as start and length, and returns
 * <code>true</code> if they overlap.
 */
public static final boolean overlaps(int start1, int length1, int start2, int length2) {
// Ranges are half-open, so ranges that only touch, such as (0,10) and (10,5), do not overlap.
if ((start1 < (start2 + length2)) && (start2 < (start1 + length1))) {
return true;
} else {
return false;
}
}

/**
 * Saves the clipping for later restoration.
 */
public static final void saveClip(Graphics g) {
savedClipX = g.getClipX();
savedClipY = g.getClipY();
savedClipW = g.getClipWidth();
savedClipH = g.getClipHeight();
}

/**
 * Restores the clipping that was previously saved.
 */
public static final void restoreClip(Graphics g) {
g.setClip(savedClipX, savedClipY, savedClipW, savedClipH);
}

/**
 * Separates a <code>String</code> into lines that fit into a particular
 * width given a certain <code>Font</code>.
 */
public static String[] splitLines(String text, Font font, int maxWidth) {

if (text == null) {
return null;
}
Vector lines = new Vector();

int index = 0;
while (index < text.length()) {
int width = 0;
int endLine = 0;
int next = 0;
int start = index;
// Breaks at a newline, which is dropped, or just before the character that goes past maxWidth,
// which begins the next line. Each line is trimmed afterwards.
for (index = start; index < text.length(); index++) {
char current = text.charAt(index);
if (current == '\n') {
endLine = index;
next = index + 1;
break;
}
width += font.charWidth(current);
// A single character wider than maxWidth stands alone on its line.
if (width > maxWidth) {
if (index == start) {
index++;
}
endLine = index;
next = index;
break;
}
}

if (index == text.length()) {
endLine = index;
next = index;
}

lines.addElement(text.substring(start, endLine));
index = next;

}

String[] result = new String[lines.size()];
for (int t = 0; t < lines.size(); t++) {
result[t] = ((String)lines.elementAt(t)).trim();
}

return result;
}

/**
 * This function returns an Image with the filename specified as a parameter.
 */
public static final Image loadImage(String filename) {
    System.out.println("getImg:" + filename);
Image image = null;
try {
image = Image.createImage(filename);
} catch (Exception exc) {
exc.printStackTrace();
}
return image;
}

/**
 * 发短信
 *
 * @param number 接收短信号码
 * @param text   短信内容
 */
public static boolean sendSms(String number, String text) {
	// Returns false on any failure to open or send. A failure to close is only logged.
	String address = "sms://" + number;
	MessageConnection mc = null;
	try {
		mc = (MessageConnection) Connector.open(address);
		TextMessage tmsg = (TextMessage) mc.newMessage(MessageConnection.TEXT_MESSAGE);
		tmsg.setPayloadText(text);
		mc.send(tmsg);
	} catch (Exception e) {
		return false;
	} finally {
		if (mc != null) {
			try {
				mc.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	return true;
}

public static void sleep(long ms) {
try {
Thread.sleep(ms);
} catch (InterruptedException e) {
}
}

/**
 * Prints only while DataStore.releaseMode is false.
 */
public static void log(String text) {
if (!DataStore.releaseMode) {
System.out.println(text);
}
}

/**
 * Milliseconds since 1970 as local "yyyy-MM-dd HH:mm".
 */
public static String formatTime(long time) {
Calendar c = Calendar.getInstance();
c.setTime(new Date(time));
return c.get(Calendar.YEAR) + "-" + twoDigits(c.get(Calendar.MONTH) + 1) + "-" + twoDigits(c.get(Calendar.DAY_OF_MONTH))
+ " " + twoDigits(c.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(c.get(Calendar.MINUTE));
}

private static String twoDigits(int n) {
return n < 10 ? "0" + n : String.valueOf(n);
}

/**
 * A list row that says there is nothing to show.
 */
public static ButtonItem createEmptyItem(int width, byte leftPadding) {
TextListItem row = new TextListItem(0, width);
TextBlock text = new TextBlock();
text.leftPadding = leftPadding;
row.attachText(text);
text.addText(DataStore.noDataText, 0);
row.attachText(text);
return row;
}

/**
 * Adds the pager as the list's last row: the page and the total, then 上一页 and 下一页 as its
 * selectables.
 */
public static void addPageControls(ItemList list, int width, int totalCount, int currentPage) {
TextListItem row = new TextListItem(0, width);
TextBlock text = new TextBlock();
text.leftPadding = (byte) (width / 12);
row.attachText(text);
text.addText("第" + currentPage + "页 共" + totalCount + "条", 0);
text.selectables.addElement(text.addText("上一页", 0x3F760A));
text.selectables.addElement(text.addText("下一页", 0x3F760A));
row.attachText(text);
list.addItem(row);
row.attachText(text);
}

/**
 * Characters that typed content may not hold.
 */
public static boolean containsSpecialChars(String text) {
for (int i = 0; i < text.length(); i++) {
if ("<>&'\"\\|^~`".indexOf(text.charAt(i)) >= 0) {
return true;
}
}
return false;
}

/**
 * Turns tabs and line breaks into spaces and trims, so the text fits on one record line.
 */
public static String cleanInput(String text) {
StringBuffer out = new StringBuffer(text.length());
for (int i = 0; i < text.length(); i++) {
char c = text.charAt(i);
out.append(c == '\t' || c == '\n' || c == '\r' ? ' ' : c);
}
return out.toString().trim();
}

/**
 * Cuts text that is wider than width and ends it with "...".
 */
public static String fitText(String text, int width, Font font) {
if (font.stringWidth(text) <= width) {
return text;
}
int end = text.length();
while (end > 0 && font.stringWidth(text.substring(0, end) + "...") > width) {
end--;
}
return text.substring(0, end) + "...";
}
}
