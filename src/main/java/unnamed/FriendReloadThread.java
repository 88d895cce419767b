package unnamed;

final class FriendReloadThread extends Thread
{
    private RankingScreen panel;

    FriendReloadThread(RankingScreen panel)
    {
        this.panel = panel;
    }

    public final void run()
    {
        // Clearing the list forces a fetch for the current friendPageIndex.
        RankingScreen.friendList = null;
        RankingScreen.ensureFriendListLoaded(this.panel);
        // Remove the old panel before rebuilding replaces the friendPanel field.
        this.panel.components.removeElement(this.panel.friendPanel);
        RankingScreen.rebuildFriendPanel(this.panel);
        this.panel.addComponent(this.panel.friendPanel);
        this.panel.friendPanel.focused = true;
        this.panel.top10Panel.focused = false;
        this.panel.friendPanel.activate();
        DataStore.hideLoading();
    }
}
