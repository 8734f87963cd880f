/*
 * Carries the status, location text and port from onStartRequest to the UI thread and writes them
 * into the fragment's view model with setValue, which LiveData only permits on the main thread.
 * The status and location observers then update the labels.
 */
package f2;

public final class ProxyInfoUpdater implements Runnable
{
    public final String statusText;
    public final MainFragment fragment;
    public final String locationText;
    public final int port;

    public ProxyInfoUpdater(MainFragment fragment,String statusText,String locationText,final int port)
    {
        this.fragment=fragment;
        this.statusText=statusText;
        this.locationText=locationText;
        this.port=port;
    }

    @Override
    public final void run() {
        fragment.viewModel.statusText.setValue(statusText);
        fragment.viewModel.locationText.setValue(locationText);
        fragment.viewModel.port.setValue(port);
    }
}
