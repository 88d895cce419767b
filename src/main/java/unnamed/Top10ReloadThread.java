package unnamed;

final class Top10ReloadThread extends Thread
{
    private RankingScreen panel;

    Top10ReloadThread(RankingScreen panel)
    {
        this.panel = panel;
    }

    public final void run()
    {
        // Clearing the list forces loadTop10Data to fetch the page for the current top10PageIndex.
        RankingScreen.top10List = null;
        RankingScreen.loadTop10Data();
        // Remove the old panel before rebuilding, because rebuilding replaces the field and the
        // old reference would be lost.
        this.panel.components.removeElement(this.panel.top10Panel);
        RankingScreen.rebuildTop10Panel(this.panel);
        this.panel.addComponent(this.panel.top10Panel);
        this.panel.top10Panel.listener = this.panel;

        if (this.panel.friendPanel != null)
        {
            this.panel.friendPanel.focused = false;
        }

        this.panel.top10Panel.focused = true;
        this.panel.top10Panel.activate();
        DataStore.hideLoading();
    }
}
