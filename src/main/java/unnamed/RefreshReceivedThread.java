/*
 * Reloads the second list off the UI thread. It fetches, swaps the old list in components for the
 * newly built one, focuses and enters it, then hides loading.
 */
package unnamed;

final class RefreshReceivedThread extends Thread
{
    private TabListScreen owner;

    RefreshReceivedThread(final TabListScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        TabListScreen.loadSecond(owner);
        owner.components.removeElement(owner.secondList);
        TabListScreen.buildSecond(owner);

        owner.add(owner.secondList);
        owner.secondList.focused = true;
        owner.secondList.enter();
        App.hideLoading();
    }
}
