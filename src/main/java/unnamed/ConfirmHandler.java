package unnamed;

final class ConfirmHandler extends Command2 {
    private CommentScreen owner;

    ConfirmHandler(CommentScreen owner) {
        this.owner = owner;
    }

    /**
     * Calls deleteSelected only when the dialog closes with choice 1.
     */
    public final void execute() {
        if (choice == 1) {
            CommentScreen.deleteSelected(owner);
        }
    }
}
