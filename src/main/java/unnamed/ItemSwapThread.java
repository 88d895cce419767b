/*
 * Reloads the owner's own comments off the game thread, swaps the old myCommentList component for
 * a rebuilt one, moves focus to it from list, and hides loading.
 */
package unnamed;

final class ItemSwapThread extends Thread {
    private CommentScreen owner;

    ItemSwapThread(CommentScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        CommentScreen.loadMyComments(owner);
        owner.components.removeElement(owner.myCommentList);
        CommentScreen.buildMyCommentList(owner);
        owner.addComponent(owner.myCommentList);
        owner.myCommentList.focused = true;
        owner.list.focused = false;
        owner.myCommentList.activate();
        DataStore.hideLoading();
    }
}
