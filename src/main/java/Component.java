import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import engine.base.GameConfig;
import unnamed.Listener;

/**
 * Base class for UI elements. It turns soft keys into action codes and passes them to a Listener,
 * either straight away or after a delay.
 */
public class Component {
    // selects whether the primary or the secondary key codes are read
    public boolean primaryKeys = true;

    //if action code of -2 is passed to a list, the current selected index is sent instead
    public int rightSoftAction = -2;
    /**
     * A value of -1 means no action. dispatch drops -1 without telling the listener.
     */
    public int leftSoftAction = -3;
    //action sent when the select key is pushed.
    private int selectAction = -2;
    public int upAction = 1;
    public int downAction = 2;

    
    // panel part
	public Listener listener ;
	public boolean visible =true;

 private boolean deferActions=true;
 //action is executed two updates later
 private int pendingAction = -1;
 /**
  * Counts update calls while an action waits. It is reset to 0 when the action fires.
  */
 private byte pendingTicks;

    public Font font;

    /**
     * paints this component
     *
     * @param g the Graphics object to paint to
     */
    public void paint(Graphics g) {
        if (null != font) {
            g.setFont(font);
        }
    }

    /**
     * updates this component once per frame
     */
    public void update() {
        // dispatch a deferred action once it is due
        processPendingAction();

        handleSoftKey();
    }

    


    /**
     * Sends an action to the listener, or defers it when requested.
     */
    public void dispatch(boolean dispatch, int action) {
        // Only one deferred action is kept, and a new one replaces any that is still pending.
        if (deferActions && dispatch) {
            pendingAction = action;
        } else {
            if (listener != null && action != -1) {
                listener.onAction(this, action);
            }
        }
    }
    public final void handleSoftKey(){
    	  int	pressed=GameConfig.primaryKeyCode;
    	
          if(primaryKeys == false)  {
        	  pressed = GameConfig.secondaryKeyCode;
          }
          
          // Codes 8, 98 and 99 map to the select, left soft and right soft actions, which are
          // dispatched at once.
          switch (pressed) {
          case 8:
        	    this.dispatch(false, selectAction);
				break;
          case 98:
          	   this.dispatch(false, leftSoftAction);
          	break;
          case 99:
        	    this.dispatch(false, rightSoftAction);
        	    break;
		}
         
    }
    

    
    /**
     * Sets all the action codes to -1
     */
    public final void resetActionCodes() {
        downAction = -1;
        upAction = -1;
        leftSoftAction = -1;
        rightSoftAction = -1;
    }

    //call by update fun.
    public final void processPendingAction() {
        if (!deferActions) {
            return;
        }

        // dispatch the deferred action on the second call
        if (pendingAction != -1) {
            // The pending action fires on the second update after it was queued. The slot is then
            // cleared to -1.
            if (++pendingTicks >= 2) {
                pendingTicks = 0;
                dispatch(false, pendingAction);
                pendingAction = -1;
            }
        }

    }

}
