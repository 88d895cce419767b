/*
 * Refetches results for the static pageNum off the game thread, removes the old list before
 * rebuilding replaces the field, then shows, focuses and activates the new list and hides loading.
 */
package unnamed;

final class SearchRefreshThread extends Thread {
    private SearchResultScreen owner;

    SearchRefreshThread(SearchResultScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        SearchResultScreen.reloadResults();
        owner.components.removeElement(owner.resultList);
        SearchResultScreen.rebuildResults(owner);
        owner.addComponent(owner.resultList);
        owner.resultList.focused = true;
        owner.resultList.activate();
        DataStore.hideLoading();
    }
}
