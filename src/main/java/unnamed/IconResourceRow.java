package unnamed;

import javax.microedition.lcdui.Image;

/** The icons drawn at the start of list rows. */
public final class IconResourceRow {
    public static final Image headSelectedIcon = Utils.loadImage("/res/head.png");
    public static final Image achieveIcon = Utils.loadImage("/res/achieve.png");
}
