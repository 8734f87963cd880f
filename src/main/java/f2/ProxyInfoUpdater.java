package f2;

public final class ProxyInfoUpdater implements Runnable
{
    public final String statusText;
    public final MainFragment fragment;
    public final String locationText;
    public final int port;

    public ProxyInfoUpdater(MainFragment f,String s,String l,final int p)
    {
        fragment=f;
        statusText=s;
        locationText=l;
        port=p;
    }

    @Override
    public final void run() {
        final MainFragment t=this.fragment;
        final String status=statusText;
        final String iploc=locationText;
        t.viewModel.statusText.setValue(status);
        t.viewModel.locationText.setValue(iploc);
        t.viewModel.port.setValue(port);
    }
}
