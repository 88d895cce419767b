package unnamed;

final class PageSwapThread extends Thread {
    private FriendMenuScreen owner;

    PageSwapThread(FriendMenuScreen owner) {
        this.owner = owner;
    }

    /**
     * Loads and builds the second page off the game thread, then leaves only the second list
     * shown. Removing it first keeps it from being added twice.
     */
    public final void run() {
        FriendMenuScreen.loadSecondPage(owner);
        FriendMenuScreen.buildSecondList(owner);
        owner.components.removeElement(owner.secondList);
        owner.components.removeElement(owner.firstList);
        owner.components.addElement(owner.secondList);
        owner.firstList.active = false;
        owner.secondList.active = true;
        DataStore.hideLoading();
    }
}
