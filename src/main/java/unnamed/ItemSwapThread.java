package unnamed;

final class ItemSwapThread extends Thread {
    private FriendMenuScreen owner;

    ItemSwapThread(FriendMenuScreen owner) {
        this.owner = owner;
    }

    /**
     * Reloads the second page, replaces the old second list, and makes it active in place of the
     * first.
     */
    public final void run() {
        FriendMenuScreen.loadSecondPage(owner);
        owner.components.removeElement(owner.secondList);
        FriendMenuScreen.buildSecondList(owner);
        owner.addComponent(owner.secondList);
        owner.secondList.active = true;
        owner.firstList.active = false;
        owner.secondList.refresh();
        DataStore.hideLoading();
    }
}
