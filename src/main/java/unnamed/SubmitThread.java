/*
 * Passes the search fields to SearchResultScreen, null fields as "" and others trimmed, then moves
 * to state 8 and hides loading.
 */
package unnamed;

final class SubmitThread extends Thread
{
    private SearchScreen owner;

    SubmitThread(final SearchScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        String nickname = (this.owner.nicknameField.text != null) ? this.owner.nicknameField.text.trim() : "";

        SearchResultScreen.setSearchParams(nickname, (this.owner.phoneField.text == null) ? "" : this.owner.phoneField.text.trim());

        DataStore.instance.setNextState(8);
        DataStore.hideLoading();
    }
}
