/*
 * Holds the home page's observable state across configuration changes. Only running is set here,
 * by the receiver; the other values are public for callers to set and observe.
 */
package g2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velvovia.ipproxy.adapter.LocationAdapter;

public class MainViewModel extends ViewModel {
    /**
     * Stays null until the first matching broadcast; MainActivity reads it through
     * Boolean.TRUE.equals, which treats null as false.
     */
    public final MutableLiveData<Boolean> running = new MutableLiveData<>();
    public final MutableLiveData<Boolean> stopping = new MutableLiveData<>();
    public final MutableLiveData<String> statusText = new MutableLiveData<>();
    public final MutableLiveData<String> locationText = new MutableLiveData<>();
    public final MutableLiveData<LocationAdapter.Location> location = new MutableLiveData<>();
    public final MutableLiveData<Integer> port = new MutableLiveData<>();

    /** The VPN service's state on "com.v2ray.ang.action.activity": 11 running, 31 started, 12 not running, 41 stopped. */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing key reads as 0 and, like any other unlisted value, leaves running
            // unchanged.
            switch (intent.getIntExtra("key", 0)) {
                case 11:
                case 31:
                    // setValue must be called on the main thread, and a receiver registered
                    // without a Handler gets onReceive there.
                    running.setValue(true);
                    break;
                case 12:
                case 41:
                    running.setValue(false);
                    break;
                default:
                    break;
            }
        }
    };
}
