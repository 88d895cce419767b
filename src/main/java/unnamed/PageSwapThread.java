/*
 * Loads and builds the owner's own-comment list off the game thread, takes myCommentList and list
 * out of components, appends myCommentList, moves focus to it, and hides loading.
 */
package unnamed;

final class PageSwapThread extends Thread {
    private CommentScreen owner;

    PageSwapThread(CommentScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        CommentScreen.loadMyComments(owner);
        CommentScreen.buildMyCommentList(owner);
        owner.components.removeElement(owner.myCommentList);
        owner.components.removeElement(owner.list);
        owner.components.addElement(owner.myCommentList);
        owner.list.focused = false;
        owner.myCommentList.focused = true;
        DataStore.hideLoading();
    }
}
