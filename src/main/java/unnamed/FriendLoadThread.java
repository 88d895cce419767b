package unnamed;

final class FriendLoadThread extends Thread
{
    private RankingScreen panel;

    FriendLoadThread(RankingScreen panel)
    {
        this.panel = panel;
    }

    /**
     * First friend load. On any exception the error is shown and the swap stops where it failed;
     * loading is hidden either way.
     */
    public final void run()
    {
        try
        {
            RankingScreen.ensureFriendListLoaded(this.panel);
            RankingScreen.rebuildFriendPanel(this.panel);
            this.panel.components.removeElement(this.panel.top10Panel);
            this.panel.components.addElement(this.panel.friendPanel);
            this.panel.friendPanel.focused = true;
            this.panel.top10Panel.focused = false;
            this.panel.friendPanel.select(-1);
        }
        catch (Exception e)
        {
            DataStore.showMessage(DataStore.errorMessage);
        }

        DataStore.hideLoading();
    }
}
