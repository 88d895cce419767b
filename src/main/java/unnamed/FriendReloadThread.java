/*
 * Refetches the ranking friend list for the current friendPageIndex. Clearing the static cache
 * forces ensureFriendListLoaded to fetch, and the old panel is then replaced by a rebuilt, focused
 * one.
 */
package unnamed;

final class FriendReloadThread extends Thread
{
    private RankingScreen screen;

    FriendReloadThread(RankingScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        RankingScreen.friendList = null;
        RankingScreen.ensureFriendListLoaded(this.screen);
        this.screen.components.removeElement(this.screen.friendPanel);
        RankingScreen.rebuildFriendPanel(this.screen);
        this.screen.addComponent(this.screen.friendPanel);
        this.screen.friendPanel.focused = true;
        this.screen.top10Panel.focused = false;
        this.screen.friendPanel.activate();
        DataStore.hideLoading();
    }
}
