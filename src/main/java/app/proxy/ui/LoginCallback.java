/*
 * Receives login replies and the device-identifier result for LoginActivity. For type 0 it first
 * re-enables the login button on the UI thread. On a valid reply it saves uid, ukey and cutoff,
 * logs a login event, opens MainActivity and finishes; an invalid reply goes to
 * LoginFailedRunnable. Other types save and open MainActivity the same way, but without an event
 * or transition animation, and ignore failures. onGetOaid stores an identifier under oaid, falling
 * back through two device IDs to a random UUID.
 */
package app.proxy.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.velvovia.ipproxy.LoginActivity;
import com.velvovia.ipproxy.MainActivity;

import http.HttpClient;

import java.util.UUID;

public final class LoginCallback implements HttpClient.Callback, OnGetOaidListener {
    public final LoginActivity activity;
    public final int type;

    public LoginCallback(LoginActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        switch (type) {
            case 0:
                activity.runOnUiThread(new LoginInitRunnable(activity, 1));
                // a successful reply looks like OK#uid#ukey#cutoff
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    // "OK#7#k#99" splits into four parts, giving uid 7, ukey k and cutoff 99; any
                    // reply without exactly four parts and OK first is rejected.
                    String[] parts = result.split("#");
                    if (parts.length == 4 && "OK".equals(parts[0])) {
                        activity.prefs.putString("uid", parts[1]);
                        activity.prefs.putString("ukey", parts[2]);
                        // A non-numeric cutoff makes Long.parseLong throw NumberFormatException.
                        activity.prefs.putLong("cutoff", Long.parseLong(parts[3]));
                        MobclickAgent.onEvent(activity, "login");
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    } else {
                        activity.runOnUiThread(new LoginFailedRunnable(activity, parts));
                    }
                }
                break;
            default:
                if (status == 200 && !TextUtils.isEmpty(result)) {
                    String[] parts = result.split("#");
                    if (parts.length == 4 && "OK".equals(parts[0])) {
                        activity.prefs.putString("uid", parts[1]);
                        activity.prefs.putString("ukey", parts[2]);
                        activity.prefs.putLong("cutoff", Long.parseLong(parts[3]));
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        // Zero for both animations makes the switch to MainActivity immediate.
                        activity.overridePendingTransition(0, 0);
                        activity.finish();
                    }
                }
                break;
        }
    }

    @Override
    public void onGetOaid(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceConfig.getAndroidId(activity);
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = DeviceConfig.getDeviceId(activity);
        }
        // An ID starting with 0000 is replaced by a random UUID, just as an empty one is.
        String id = TextUtils.isEmpty(oaid) || oaid.startsWith("0000") ? UUID.randomUUID().toString() : oaid;
        activity.prefs.putString("oaid", id);
    }
}
