package f2;

import android.app.Activity;
import android.content.Intent;
import android.net.VpnService;
import android.text.TextUtils;
import android.widget.ImageButton;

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
        final MainFragment owner=this.fragment;
        final ActivityResult result=(ActivityResult)x;
        if(result.getResultCode()==Activity.RESULT_OK){
                V2RayServiceManager.INSTANCE.startV2Ray(owner.activity);
        }
    }

    @Override
    public void onStartRequest(final String location,final int port,final String stat)   //请求代理。
    {
        final MainFragment owner=this.fragment;
        owner.activity.runOnUiThread(new ProxyInfoUpdater(owner,stat,location,port));
        Intent intent= VpnService.prepare(owner.activity);
        if (intent == null) {
            V2RayServiceManager.INSTANCE.startV2Ray(owner.activity);
        } else {
            owner.vpnLauncher.launch(intent, null);
            }
    }

    @Override
    public void onChanged(Object x) 
    {
        switch(action)
        {
        case 2:
            {
            final MainFragment owner=this.fragment;
            String text=(String)x;
            owner.binding.statusText.setText(text);
            }
            return;
        case 3:
            {
            final MainFragment owner=this.fragment;
            String text=(String)x;
            owner.binding.locationText.setText(text);
            }
            return;
        case 4:
            {
            final MainFragment owner=this.fragment;
            Boolean stopping=(Boolean)x;
            if(!stopping){
                    owner.handler.postDelayed(new DelayedTask(owner, 2),1000L);
                }
            }
            return;
        case 5:
            {
            final MainFragment owner=this.fragment;
            Boolean running=(Boolean)x;
            if(running){
                ((ImageButton)owner.binding.toggleButton).setImageResource(R.drawable.toggle_on);
                owner.lastConnectTime=System.currentTimeMillis();
            }else{
                ((ImageButton)owner.binding.toggleButton).setImageResource(R.drawable.toggle_off);
            }
            }
            return;
        default:
            {
            final MainFragment owner=this.fragment;
            LocationAdapter.Location location=(LocationAdapter.Location)x;
            owner.binding.locationInfoText.setText(location.info.indexOf("-")>0||TextUtils.isEmpty(location.corp) ?location.info:location.info+"-"+location.corp);
            }

        }
    }

    public ProxyCallback(final MainFragment fragment,final int action) {
        this.action=action;
        this.fragment=fragment;
    }
}
