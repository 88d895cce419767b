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
        // Deletes only for choice 1, and once DataStore has deleted this message id it
        // switches to screen 6.
        if (this.choice == 1 && DataStore.deleteMessage(MessageDetailScreen.currentMessage.id))
        {
            MessageScreen2.removeMessage(MessageDetailScreen.currentMessage);
            DataStore.instance.setNextState(6);
        }
    }
}
