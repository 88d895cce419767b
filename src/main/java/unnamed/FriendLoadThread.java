/*
 * Background task for the ranking screen's friend tab. It loads the friend list if it is not
 * cached, builds the friend panel and swaps it in for the top-10 panel. Failures show DataStore's
 * error message, and loading is hidden afterwards.
 */
package unnamed;

final class FriendLoadThread extends Thread
{
    private RankingScreen screen;

    FriendLoadThread(RankingScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        try
        {
            RankingScreen.ensureFriendListLoaded(this.screen);
            RankingScreen.rebuildFriendPanel(this.screen);
            this.screen.components.removeElement(this.screen.top10Panel);
            this.screen.components.addElement(this.screen.friendPanel);
            this.screen.friendPanel.focused = true;
            this.screen.top10Panel.focused = false;
            this.screen.friendPanel.select(-1);
        }
        catch (Exception e)
        {
            DataStore.showMessage(DataStore.errorMessage);
        }

        DataStore.hideLoading();
    }
}
