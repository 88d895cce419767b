package unnamed;

final class DeleteConfirmCommand extends Command2
{
    private MessageDetailScreen owner;

    DeleteConfirmCommand(MessageDetailScreen owner)
    {
        this.owner = owner;
    }

    public final void execute()
    {
        // Deletes only for type 1 and when DataStore allows deleting this message id, then
        // switches to screen 6.
        if (this.choice == 1 && DataStore.checkDeletable(MessageDetailScreen.currentMessage.id))
        {
            MessageScreen2.removeMessage(MessageDetailScreen.currentMessage);
            DataStore.instance.setNextState(6);
        }
    }
}
