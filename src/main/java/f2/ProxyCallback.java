/*
 * One class serves MainFragment in three roles, chosen by action: the VPN permission result (0),
 * the ProxyManager status listener (1) and the LiveData observers (2 to 6). onStartRequest hands
 * the proxy details to the UI thread. It then starts V2Ray directly, or first requests VPN
 * permission through the fragment's vpnLauncher, whose result comes back to onActivityResult.
 */
package f2;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import com.v2ray.ang.service.V2RayServiceManager;
import com.velvovia.ipproxy.R;
import com.velvovia.ipproxy.adapter.LocationAdapter;

import e2.ProxyManager;

public final class ProxyCallback implements ActivityResultCallback,ProxyManager.StatusListener,Observer
{
    public final int action;
    public final MainFragment fragment;

    @Override
    public final void onActivityResult(Object x) {
        final ActivityResult result=(ActivityResult)x;
        // Any result other than RESULT_OK, such as declining the VPN dialog, leaves the service
        // stopped.
        if(result.getResultCode()==Activity.RESULT_OK){
                V2RayServiceManager.INSTANCE.startV2Ray(fragment.activity);
        }
    }

    @Override
    public void onStartRequest(final String location,final int port,final String stat)   //请求代理。
    {
        fragment.activity.runOnUiThread(new ProxyInfoUpdater(fragment,stat,location,port));
        // VpnService.prepare returns null when the app already holds VPN permission, so the
        // service starts at once; otherwise the returned intent shows the system consent dialog.
        Intent intent= VpnService.prepare(fragment.activity);
        if (intent == null) {
            V2RayServiceManager.INSTANCE.startV2Ray(fragment.activity);
        } else {
            fragment.vpnLauncher.launch(intent, null);
            }
    }

    @Override
    public void onChanged(Object x) 
    {
        switch(action)
        {
        case 2:
            {
            String text=(String)x;
            fragment.binding.statusText.setText(text);
            }
            return;
        case 3:
            {
            String text=(String)x;
            fragment.binding.locationText.setText(text);
            }
            return;
        case 4:
            {
            Boolean stopping=(Boolean)x;
            // When stopping turns false, a reconnect has finished stopping, and the restart is
            // posted one second later on the main handler.
            if(!stopping){
                    fragment.handler.postDelayed(new DelayedTask(fragment, 2),1000L);
                }
            }
            return;
        case 5:
            {
            Boolean running=(Boolean)x;
            if(running){
                fragment.binding.toggleButton.setImageResource(R.drawable.toggle_on);
                // Records the connect time from which canConnect measures its 20-second gap.
                fragment.lastConnectTime=System.currentTimeMillis();
            }else{
                fragment.binding.toggleButton.setImageResource(R.drawable.toggle_off);
            }
            }
            return;
        default:
            {
            LocationAdapter.Location location=(LocationAdapter.Location)x;
            // Appends corp only when info has no '-' after its first character and corp is
            // non-empty. For example, info "CityA" with corp "NetB" shows "CityA-NetB", while info
            // "CityA-NetB" is shown as is.
            fragment.binding.locationInfoText.setText(location.info.indexOf("-")>0||TextUtils.isEmpty(location.corp) ?location.info:location.info+"-"+location.corp);
            }

        }
    }

    public ProxyCallback(final MainFragment fragment,final int action) {
        this.action=action;
        this.fragment=fragment;
    }
}
