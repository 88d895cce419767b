/*
 * Background task that switches an AchievementScreen from its unlocked list to its friends list.
 * On the first run it fetches up to 100 friends into the shared static friendAchievements; later
 * runs reuse that cached vector. The list is then rebuilt and swapped into the screen's
 * components. It gets focus and the screen as listener, and the loading indicator is hidden at the
 * end.
 */
package unnamed;

final class FriendListSwitcher extends Thread
{
    private AchievementScreen screen;

    FriendListSwitcher(AchievementScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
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
                        AchievementScreen.friendAchievements.removeElementAt(i);
                        // Stops at the first match; only one own entry is removed.
                        break;
                    }
                }
            }

            System.out.println(".................2");
        }

        AchievementScreen.rebuildFriends(this.screen);
        this.screen.components.removeElement(this.screen.unlockedList);
        this.screen.components.addElement(this.screen.friendsList);
        this.screen.friendsList.focused = true;
        this.screen.unlockedList.focused = false;
        this.screen.friendsList.listener = this.screen;
        this.screen.friendsList.activate();
        DataStore.hideLoading();
    }
}
