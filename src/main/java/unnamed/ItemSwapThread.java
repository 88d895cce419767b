package unnamed;

final class ItemSwapThread extends Thread {
    private CommentScreen owner;

    ItemSwapThread(CommentScreen owner) {
        this.owner = owner;
    }

    /**
     * Reloads the second page, replaces the old second list, and makes it active in place of the
     * first.
     */
    public final void run() {
        CommentScreen.loadRequests(owner);
        owner.components.removeElement(owner.requestList);
        CommentScreen.buildRequestList(owner);
        owner.addComponent(owner.requestList);
        owner.requestList.focused = true;
        owner.list.focused = false;
        owner.requestList.activate();
        DataStore.hideLoading();
    }
}
