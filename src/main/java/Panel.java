/*
 * Rectangular screen region sized from the screen dimensions; paint draws the panel's own content
 * through paintContent, then its children clipped to an inner area, and subclasses override
 * paintContent or adjust the inner fields after construction.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import engine.base.GameConfig;
import unnamed.Fonts;

public class Panel extends Component{

	 // the whole region. 
	 public  int width;
	 public  int height;
	 //the draw region. 
	 public  int x;
	 public  int	y;
	 //the panel top title&edge 1 pix.
	 public  int innerX;
	 public  int	innerY;
	 public  int innerWidth;
	 public  int	innerHeight;
	 
	 public Vector children= new Vector(); 
	 
	 private String title;
	 
	 public Panel(){    
	   applyLayout((byte) 0);
	 }
	 /*
	  * reset the panel zone by layout: 0 full screen, 1 prompt, 4 popup.
	  */
	 public final  void  applyLayout(byte layout){
		 
		 	int sw =  GameConfig.screenWidth;
		    int sh =  GameConfig.screenHeight;
		    int w = sw ;
		    int h = sh ;
		    if (layout == 0) {
		      y = 0;
		      x = 0;
		      width = w;
		      height = h;
		    } else if (layout == 1) {
		    	  width = (w * 2 / 3);
				height = h / 3;
				x = (w - this.width) >> 1;
		      	y = (h -(this.height)) >> 1;
		    } else if (layout == 4) {
		      // For layout 4 on a 240x320 screen: width 213, height 192, x (240 - 213) >> 1 = 13,
		      // y (320 - 192) / 3 = 42, above centre. Other layout values keep the previous
		      // bounds.
		      width = w * 8 / 9;
		      height = h * 3 / 5;
		      x = (w - width) >> 1;
		      y = (h - height) / 3;
		    }
		    //the box and title edge pixs and paddings .
		    title = null;
		    // One edge pixel per side plus Fonts.padding at top and bottom; with padding 4, innerY
		    // is y + 5 and innerHeight is height - 10.
		    innerX = x + 1;
		    innerWidth = width - 2;
		    innerY = y + 1 + Fonts.padding;
		    innerHeight = height - 1 - 1 - Fonts.padding - Fonts.padding;
	        
	 }
	 public void paintContent(Graphics g){
	    	
	 }
	 public void paint(Graphics g){
		 	paintContent(g);
	    	// Set after paintContent and not restored, so this clip is still in effect when paint
	    	// returns.
	    	g.setClip(innerX,innerY,innerWidth,innerHeight);
		    Component child;
		    for (int i = 0; i < children.size(); i++) {
		    	  child = (Component) children.elementAt(i);
		    	  child.paint(g);
		    }
	    }
}
