/*
 * Sends the challenge request off the UI thread and acts on the reply. A "0" code stores the
 * payload and leaves the game, "3001" queues a 查看/返回 notice dialog, and any other code shows the
 * server message.
 */
package unnamed;

final class ChallengeQueryThread extends Thread
{
    private ChallengeScreen screen;

    ChallengeQueryThread(final ChallengeScreen owner)
    {
        this.screen = owner;
    }

    public final void run()
    {
        final Response data = DataStore.requestChallenge(ChallengeScreen.getMode(this.screen), this.screen.durationField.text.trim(), ChallengeScreen.target);
        // Loading is hidden before the reply is checked, so it also goes away when the reply is
        // null.
        DataStore.hideLoading();

        if (data == null)
        {
            return;
        }

        if("0".equals(data.code))
        {
            DataStore.challengeData = data.payload;
            DataStore.exitGame();
            return;
        }
        else if("3001".equals(data.code))
        {
        	final Command2 notice = new DelayTask();
        	notice.okLabel = "查看";
        	notice.cancelLabel = "返回";
        	notice.setMessage(data.message);
            DataStore.dialogs[1]=notice;
        }
        else
        {
            DataStore.showMessage(data.message);
        }
    }
}
