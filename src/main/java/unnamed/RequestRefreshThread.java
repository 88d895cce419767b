/*
 * Runs loadRequests off the game thread, then hides the loading indicator.
 */
package unnamed;

final class RequestRefreshThread extends Thread {
    private FriendRequestScreen owner;

    RequestRefreshThread(FriendRequestScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.loadRequests();
        DataStore.hideLoading();
    }
}
