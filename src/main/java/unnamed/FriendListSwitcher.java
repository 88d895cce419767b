package unnamed;

/**
 * Background task that loads the friend achievements once, then swaps the unlocked list for the
 * friends list on the given screen.
 */
final class FriendListSwitcher extends Thread
{
    private AchievementScreen app;

    FriendListSwitcher(AchievementScreen app)
    {
        this.app = app;
    }

    public final void run()
    {
        // Loading happens only on the first switch; later switches reuse the cached static vector.
        if (AchievementScreen.friendAchievements == null)
        {
            AchievementScreen.friendAchievements = DataStore.fetchFriends(1, 100);
            System.out.println(".................1");

            if (AchievementScreen.friendAchievements != null)
            {
                int count = AchievementScreen.friendAchievements.size();

                // the player's own entry is not listed among the friends
                for (int i = 0; i < count; ++i)
                {
                    if (((Friend)AchievementScreen.friendAchievements.elementAt(i)).id.equals(DataStore.currentUser.id))
                    {
                        // Stop after the one removal, because removing shifts the later elements
                        // and count no longer matches the vector size.
                        AchievementScreen.friendAchievements.removeElementAt(i);
                        break;
                    }
                }
            }

            System.out.println(".................2");
        }

        AchievementScreen.rebuildFriends(this.app);
        this.app.components.removeElement(this.app.unlockedList);
        this.app.components.addElement(this.app.friendsList);
        this.app.friendsList.focused = true;
        this.app.unlockedList.focused = false;
        this.app.friendsList.listener = this.app;
        this.app.friendsList.activate();
        // Reached after the swap whether or not any friends loaded, so the loading indicator is
        // hidden once the list is shown.
        DataStore.hideLoading();
    }
}
