/*
 * Confirm action for deleting FriendScreen.pendingFriend, which goes ahead only on choice 1. After
 * a successful delete the entry leaves both the friends vector and the list at the selected index.
 * Once friends is empty, the data is reloaded and the list is rebuilt.
 */
package unnamed;

final class FriendDeleteTask extends Command2
{
    private FriendScreen owner;

    FriendDeleteTask(FriendScreen screen)
    {
        this.owner = screen;
    }

    public final void execute()
    {
        if (this.choice != 1)
        {
            return;
        }

        if (DataStore.deleteFriend(FriendScreen.pendingFriend.id))
        {
            FriendScreen.friends.removeElementAt(this.owner.list.selectedIndex);
            this.owner.list.removeCurrent();

            if (FriendScreen.friends.size() == 0)
            {
                FriendScreen.reload();
                FriendScreen.removeList(this.owner);
                this.owner.buildList(FriendScreen.friends);
            }
        }
    }
}
