package unnamed;

/** Reloads the friends page and builds its list again, then hides the loading box. */
final class FriendPageLoadThread extends Thread {
    private FriendScreen owner;

    FriendPageLoadThread(FriendScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        FriendScreen.reload();
        FriendScreen.removeList(owner);
        owner.buildList(FriendScreen.friends);
        DataStore.hideLoading();
    }
}
