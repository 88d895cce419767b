package unnamed;

final class FriendDeleteCommand extends Command2
{
    private MessageScreen2 owner;

    FriendDeleteCommand(MessageScreen2 owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // Deletes only for choice 1; other choices do nothing.
        if (this.choice == 1)
        {
            MessageScreen2.deleteSelected(this.owner);
        }
    }
}
