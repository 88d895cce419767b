/*
 * ListView with highlighting and list key handling off, so items paint through paintSelected and
 * paintPlain in Fonts.defaultFont.
 */
import java.util.Vector;

import unnamed.Fonts;

public final class PlainListView  extends ListView{
    public PlainListView() {
        super();
        resetActionCodes();
        this.highlight = false;
        this.handlesKeys = false;
        items = new Vector();
        itemFont = Fonts.defaultFont;
        this.handlesKeys = false;
    }

}
