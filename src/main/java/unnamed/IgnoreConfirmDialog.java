package unnamed;

final class IgnoreConfirmDialog extends Command2 {
    private FriendRequestScreen owner;

    IgnoreConfirmDialog(FriendRequestScreen owner) {
        this.owner = owner;
    }

    /**
     * Rejects selectedRequest only when the dialog closes with choice 1.
     */
    public final void execute() {
        if (choice == 1) {
            FriendRequestScreen.processRequest(owner, FriendRequestScreen.selectedRequest);
        }
    }
}
