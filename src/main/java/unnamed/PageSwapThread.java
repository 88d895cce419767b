package unnamed;

final class PageSwapThread extends Thread {
    private CommentScreen owner;

    PageSwapThread(CommentScreen owner) {
        this.owner = owner;
    }

    /**
     * Loads and builds the second page off the game thread, then leaves only the second list
     * shown. Removing it first keeps it from being added twice.
     */
    public final void run() {
        CommentScreen.loadRequests(owner);
        CommentScreen.buildRequestList(owner);
        owner.components.removeElement(owner.requestList);
        owner.components.removeElement(owner.list);
        owner.components.addElement(owner.requestList);
        owner.list.focused = false;
        owner.requestList.focused = true;
        DataStore.hideLoading();
    }
}
