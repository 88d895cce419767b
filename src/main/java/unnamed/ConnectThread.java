/*
 * Builds and shows a SearchResultScreen off the calling thread. Any exception shows DataStore's
 * error message, and loading is hidden afterwards.
 */
package unnamed;

final class ConnectThread extends Thread
{
    private DataStore client;

    ConnectThread(DataStore client)
    {
        this.client = client;
    }

    public final void run()
    {
        try
        {
            DataStore.setScreen(new SearchResultScreen());
        }
        catch (Exception e)
        {
            DataStore.showMessage(DataStore.errorMessage);
            e.printStackTrace();
        }

        DataStore.hideLoading();
    }
}
