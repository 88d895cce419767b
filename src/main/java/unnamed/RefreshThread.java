/*
 * Does the same as RefreshReceivedThread for the first list: fetch, remove the old list from
 * components, rebuild, add, focus and enter it, then hide loading.
 */
package unnamed;

final class RefreshThread extends Thread
{
    private TabListScreen owner;

    RefreshThread(final TabListScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        TabListScreen.loadFirst(this.owner);
        this.owner.components.removeElement(owner.firstList);
        TabListScreen.buildFirst(this.owner);

        this.owner.add(this.owner.firstList);

        this.owner.firstList.focused = true;
        this.owner.firstList.enter();
        App.hideLoading();
    }
}
