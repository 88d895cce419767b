/*
 * Full-screen panel framed by 25-pixel bars at top and bottom: paintContent draws the bars, an
 * icon, a title and two bottom captions, then Panel.paint clips to the band between the bars and
 * paints the children that addChild registered with this panel as their listener.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import engine.base.GameConfig;
import unnamed.Fonts;
import unnamed.Listener;
import unnamed.Utils;

/**
 * <p>Class NavBar.</p>
 */
public class NavBar extends Panel implements Listener {

	private static Image icon = Utils.loadImage("/res/title_icon.png");
	private final int BAR_HEIGHT = 25;

	public String[] labels = { "\u8fd4\u56de\u6e38\u620f", "\u8fd4\u56de\u4e0a\u4e00\u7ea7" };

	public NavBar() {
		innerX = 0;
		innerWidth = width;
		// Panel() has already applied layout 0, so the band below the top bar and above the bottom
		// bar spans height - 50 pixels.
		innerY = BAR_HEIGHT;
		innerHeight = height - BAR_HEIGHT - BAR_HEIGHT;

		// indices into labels for the two bottom captions
		upAction = 0;
		downAction = 1;
	}

	public void paintContent(Graphics g) {
		drawBar(g);
		int yy = height - BAR_HEIGHT;
        g.setFont(Fonts.label);
     	g.setColor(0xffffff);
		// Captions are centred in the bottom bar: a 15-pixel font puts the text (25 - 15) >> 1 = 5
		// pixels below the bar's top.
		g.drawString(labels[upAction], 9, yy + ((BAR_HEIGHT - g.getFont().getHeight()) >> 1), Graphics.LEFT | Graphics.TOP );
		g.drawString(labels[downAction], width - 9, yy + ((BAR_HEIGHT - g.getFont().getHeight()) >> 1), Graphics.RIGHT | Graphics.TOP );
	}

	
	protected final void drawBar(Graphics g) {

        g.setClip(x, y, width, height);
		g.setColor(0xffffff);
		g.fillRect(x, y, width, height);
		int yy = y;

		g.setColor(0x686666);
		// The top bar is 12 + 11 + 2 = 25 pixels, which matches BAR_HEIGHT.
		g.fillRect(x, yy, width, 12);

		yy += 12;
		g.setColor(0x262425);
		g.fillRect(x, yy, width, 11);

		yy += 11;
		g.setColor(0x3F770A);
		g.fillRect(x, yy, width, 2);

		g.drawImage(icon, 0, 0, Graphics.LEFT | Graphics.TOP);
		int xx = 0 + icon.getWidth();
		
		xx += 7;
	
		g.setColor(0xffffff);
		g.setFont(Fonts.label);
		g.drawString( "\u6e38\u620f\u5708\u5708" , xx, (BAR_HEIGHT - g.getFont().getHeight()) >> 1, Graphics.LEFT | Graphics.TOP);
		
		// The bottom bar is stacked upward from the lower edge, mirroring the top bar's stripes.
		yy = y	+ height - 11;
		g.setColor(0x262425);
		g.fillRect(x, yy, width, 11);
		
		yy -= 12;
		g.setColor(0x686666);
		g.fillRect(x, yy, width, 12);
		yy -= 2;
		
		g.setColor(0x3F770A);
		g.fillRect(x, yy, width, 2);

	}

	public void onAction(Object sender, int actionID) {
	
	}

	public void update() {
		super.update();
		// Reads the secondary key code whatever primaryKeys says.
		if (GameConfig.secondaryKeyCode == 98) {
			GameNavigator.back();
		}
	}

	public final void addChild(Component child) {
		child.listener = this;
		children.addElement(child);
    }

}
