/*
 * Loads and builds the second list, then swaps it into components in place of the first list and
 * moves focus and the listener to it.
 */
package unnamed;

final class ReloadThread extends Thread
{
    private TabListScreen owner;

    ReloadThread(final TabListScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        try
        {
            TabListScreen.loadSecond(this.owner);
            TabListScreen.buildSecond(this.owner);

            this.owner.components.removeElement(owner.firstList);
            this.owner.components.addElement(owner.secondList);

            this.owner.firstList.focused = false;
            this.owner.secondList.focused = true;
            this.owner.secondList.listener = this.owner;
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }

        // Outside the try, so loading is hidden even when the load throws.
        App.hideLoading();
    }
}
