/*
 * Refetches the top-10 page for the current top10PageIndex by clearing the cached list. It
 * rebuilds the panel and puts it back with focus and the screen as listener.
 */
package unnamed;

final class Top10ReloadThread extends Thread
{
    private RankingScreen screen;

    Top10ReloadThread(RankingScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        RankingScreen.top10List = null;
        RankingScreen.loadTop10Data();
        this.screen.components.removeElement(this.screen.top10Panel);
        RankingScreen.rebuildTop10Panel(this.screen);
        this.screen.addComponent(this.screen.top10Panel);
        this.screen.top10Panel.listener = this.screen;

        // friendPanel is null until the friend tab has been opened.
        if (this.screen.friendPanel != null)
        {
            this.screen.friendPanel.focused = false;
        }

        this.screen.top10Panel.focused = true;
        this.screen.top10Panel.activate();
        DataStore.hideLoading();
    }
}
