package unnamed;

final class ItemRemoveThread extends Thread {
    private CommentScreen owner;

    ItemRemoveThread(CommentScreen owner) {
        this.owner = owner;
    }

    /**
     * Reloads the first page off the game thread. The old list is removed before rebuild
     * replaces the field. myCommentList is null until the second page is loaded.
     */
    public final void run() {
        CommentScreen.reload(owner);
        owner.components.removeElement(owner.list);
        CommentScreen.rebuild(owner);
        owner.addComponent(owner.list);
        owner.list.focused = true;
        if (owner.myCommentList != null) {
            owner.myCommentList.focused = false;
        }
        owner.list.activate();
        DataStore.hideLoading();
    }
}
