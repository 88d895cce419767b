package unnamed;

final class ItemRemoveThread extends Thread {
    private FriendMenuScreen owner;

    ItemRemoveThread(FriendMenuScreen owner) {
        this.owner = owner;
    }

    /**
     * Reloads the first page off the game thread. The old list is removed before buildFirstList
     * replaces the field. secondList is null until the second page is loaded.
     */
    public final void run() {
        FriendMenuScreen.loadFirstPage(owner);
        owner.components.removeElement(owner.firstList);
        FriendMenuScreen.buildFirstList(owner);
        owner.addComponent(owner.firstList);
        owner.firstList.active = true;
        if (owner.secondList != null) {
            owner.secondList.active = false;
        }
        owner.firstList.refresh();
        DataStore.hideLoading();
    }
}
