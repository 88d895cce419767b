package unnamed;

/**
 * <p>Interface Listener.</p>
 */
public abstract interface  Listener {
	//callback for component. 
	public abstract void onAction(Object sender, int actionID);
}
