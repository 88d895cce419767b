package unnamed;

final class ConfirmHandler extends Command2 {
    private FriendMenuScreen owner;

    ConfirmHandler(FriendMenuScreen owner) {
        this.owner = owner;
    }

    /**
     * Calls onConfirm only when the dialog closes with result 1.
     */
    public final void onClose() {
        if (result == 1) {
            FriendMenuScreen.onConfirm(owner);
        }
    }
}
