/*
 * Drives the main proxy screen, where buttons pick a location, open a timer popup, toggle the VPN
 * service or reconnect with a new random location. MainViewModel LiveData values feed the views
 * through ProxyCallback observers. Starting goes through ProxyManager.requestProxy, whose callback
 * fills the view model and, when needed, asks for VPN permission via vpnLauncher. Reconnecting
 * while running takes several steps: stop the service, wait for a broadcast with key 41 that
 * clears stopping, then let the stopping observer restart the proxy one second later.
 */
package f2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import b2.BaseFragment;
import b2.FragmentHost;
import c2.MainFragmentBinding;
import e2.ProxyManager;
import g2.MainViewModel;
import app.timer.TimerPopup;
import json.JsonUtils;
import app.proxy.ui.ClickHandler;

import com.tencent.mmkv.MMKV;
import com.v2ray.ang.util.MessageUtil;
import com.v2ray.ang.util.Utils;
import com.velvovia.ipproxy.LocationActivity;
import com.velvovia.ipproxy.R;
import com.velvovia.ipproxy.adapter.LocationAdapter;

import java.util.Locale;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Main-looper handler that the stopping observer uses to delay the restart.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public TimerPopup popup;

    public MainFragment(FragmentHost host) {
        super(host);
    }

    @Override
    public void onClick(final View view) {
        if (view == binding.popupButton) {
            // The timer popup is refused while connected, and only one popup exists at a time; a
            // new one is created only after the previous one stops showing.
            if (viewModel.running.getValue()) {
                Toast.makeText(activity, R.string.timer_while_running, Toast.LENGTH_SHORT).show();
            } else if (popup == null || !popup.isShowing()) {
                popup = new TimerPopup(getContext(), new ClickHandler(this));
                popup.showAtLocation(view, Gravity.CENTER, 0, 0);
            }
        } else if (view == binding.locationButton) {
            startActivity(new Intent(activity, LocationActivity.class)); // 地理位选择。
        } else if (view == binding.toggleButton)
        {
            // When running, the toggle stops the service and clears the location label; otherwise
            // it starts only if canConnect allows.
            if (viewModel.running.getValue()) {
                Utils.INSTANCE.stopVService(activity);
                binding.locationText.setText("");
            } else if (canConnect()) { // 判断两次连接之间的时间是否合法。
                startProxy();
            }
        } else if (view == binding.startButton) {
            if (canConnect()) {
                // Picks a random location and stores it as JSON under "ip_loc", so the next
                // onCreateView restores it, then publishes it to the view model.
                LocationAdapter.Location location = LocationAdapter.Location.random(activity);
                kv.encode("ip_loc", JsonUtils.toJson(location));
                viewModel.location.setValue(location);
                if (viewModel.running.getValue()) {
                    // When already connected, the restart is deferred. stopReceiver is registered
                    // before the stop request so the stop broadcast is not missed, and setting
                    // stopping to true marks the pending restart.
                    activity.registerReceiver(stopReceiver, new IntentFilter("com.v2ray.ang.action.proxy"));
                    viewModel.stopping.setValue(true);
                    Utils.INSTANCE.stopVService(activity);
                } else
                {
                    startProxy();
                }
            }
        }
    }

    /**
     * Waits for a broadcast whose "key" extra is 41. It then clears stopping, which makes the
     * stopping observer post the delayed restart, and unregisters itself so it fires once per
     * reconnect. Other keys leave it registered.
     */
    public final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final int key = intent.getIntExtra("key", 0);
            if (key == 41) {
                viewModel.stopping.setValue(false);
                activity.unregisterReceiver(stopReceiver);
            }
        }
    };

    /**
     * Allows a connection only when at least 20 seconds have passed since running last became true
     * and the stored cutoff is still in the future. For example, a connection 10 s ago gives a
     * delay of 10000, so a toast shows the elapsed milliseconds and false is returned. While
     * lastConnectTime is still 0 the delay is huge, so only the cutoff decides; a missing cutoff
     * defaults to 0 and fails.
     */
    public final boolean canConnect() {
        final long delay = System.currentTimeMillis() - lastConnectTime;
        Toast toast;
        if (delay < 20000) {
            final String message = String.format(Locale.getDefault(), getString(2131689509), delay);
            toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        } else {
            final long cutoff = kv.decodeLong("cutoff", 0L);
            if (cutoff - System.currentTimeMillis() > 0) {
                return true;
            }
            toast = Toast.makeText(activity, 2131689604, Toast.LENGTH_SHORT);
        }
        toast.show();
        return false;
    }

    public final void startProxy() {
        // The ProxyCallback with action 1 is the status listener; its onStartRequest fills the
        // view model and starts the VPN.
        ProxyManager.getInstance().requestProxy(activity, new ProxyCallback(this, 1));
    }

    /**
     * Reads "timer_enable" again on every resume so a change made elsewhere shows up, then posts
     * DelayedTask action 0 or 1 through runOnUiThread.
     */
    public final void updateTimer() {
        if (kv.decodeBool("timer_enable")) { // 判断是否在设置中启用了计时器
            activity.runOnUiThread(new DelayedTask(this, 0)); // 显示计时器
        } else {
            activity.runOnUiThread(new DelayedTask(this, 1)); // 隐藏计时器
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from the application context, the same context used for registration in
        // onCreateView.
        activity.getApplicationContext().unregisterReceiver(viewModel.receiver);
    }

    public MainViewModel viewModel;
    public MainFragmentBinding binding;
    /**
     * Registered during field initialization, before the fragment is created, as AndroidX
     * requires. The result goes to ProxyCallback action 0, which starts V2Ray only when VPN
     * permission was granted.
     */
    public ActivityResultLauncher<Intent> vpnLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProxyCallback(this, 0));
    public MMKV kv = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE);
    /**
     * Set by the running observer when a connection comes up; 0 means this fragment instance has
     * not connected yet.
     */
    public long lastConnectTime = 0L;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = MainFragmentBinding.inflate(inflater, null, false);
        binding.popupButton.setOnClickListener(this);
        binding.locationButton.setOnClickListener(this);
        binding.toggleButton.setOnClickListener(this);
        binding.startButton.setOnClickListener(this);
        // Each observer is a ProxyCallback whose action number picks what it updates: 2 the status
        // text, 3 the location text, 4 stopping, 5 running, 6 the location info.
        viewModel = new MainViewModel();        // 初始化
        viewModel.statusText.setValue(getString(R.string.not_connected));
        viewModel.statusText.observe(getViewLifecycleOwner(), new ProxyCallback(this, 2));
        viewModel.locationText.observe(getViewLifecycleOwner(), new ProxyCallback(this, 3));
        viewModel.stopping.observe(getViewLifecycleOwner(), new ProxyCallback(this, 4));
        viewModel.running.observe(getViewLifecycleOwner(), new ProxyCallback(this, 5));
       // Restores the last chosen location from JSON, or picks a random one when none is stored.
       // This happens before the location observer is attached, so the observer receives that
       // value as soon as it starts observing.
       boolean empty=TextUtils.isEmpty(kv.decodeString("ip_loc"));// 从MMKV中提取
        if(empty){
            viewModel.location.setValue(LocationAdapter.Location.random(activity));
        }else{
            String json =kv.decodeString("ip_loc");
            viewModel.location.setValue(JsonUtils.fromJson(json, LocationAdapter.Location.class));
         }
        viewModel.location.observe(getViewLifecycleOwner(), new ProxyCallback(this, 6));
        // Forcing running to false here makes the toggle image start in the off state.
        viewModel.running.setValue(false); // 先设置为停止状态。
        // The receiver is registered on the application context before the service is sent message
        // 1.
        activity.getApplicationContext().registerReceiver(viewModel.receiver, new IntentFilter("com.v2ray.ang.action.activity"));
        MessageUtil.INSTANCE.sendMsg2Service(activity.getApplicationContext(), 1, "");
        return binding.getRoot();
    }
}
