/*
 * Single shared object that asks the API for a proxy. requestProxy reads the chosen location and
 * the uid and ukey from the shared store and posts them to "proxy". It then parses the reply,
 * which is split on "#", on the activity's main thread.
 */
package e2;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;
import com.velvovia.ipproxy.adapter.LocationAdapter;

import http.HttpClient;

import json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the API for a proxy in the stored location ("ip_loc"; empty info for the random entry) and
 * hands location, port and status to the listener on the UI thread. A refusal shows its text.
 */
public final class ProxyManager {
    /**
     * Created eagerly and holds no state, so getInstance always returns this one object.
     */
    private static final ProxyManager instance = new ProxyManager();

    public interface StatusListener {
        void onStartRequest(String location, int port, String stat);
    }

    public static ProxyManager getInstance() {
        return instance;
    }

    public void requestProxy(final Activity activity, final StatusListener listener) {
        MMKV kv = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE);
        String json = kv.decodeString("ip_loc");
        // An empty or missing "ip_loc" gives null, which is sent like the random entry, as an
        // empty info.
        LocationAdapter.Location location = TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, LocationAdapter.Location.class);
        Map<String, String> params = new HashMap<>();
        params.put("uid", kv.decodeString("uid", ""));
        params.put("ukey", kv.decodeString("ukey", ""));
        // The random entry is rebuilt for this activity and compared with equals, so a stored
        // random choice also sends an empty info.
        params.put("info", location == null || location.equals(LocationAdapter.Location.random(activity)) ? "" : location.info);
        // Stored as a long and sent as its decimal text, or 0 when it is absent.
        params.put("ip_type", String.valueOf(kv.decodeLong("ip_type", 0L)));
        // HttpClient answers on a worker thread; runOnUiThread moves the parsing, the listener
        // call and the toast onto the main thread.
        HttpClient.post("proxy", params, (status, body) -> activity.runOnUiThread(() -> {
            // A failed call's null body becomes an empty array, so neither branch fires and
            // nothing is shown.
            String[] parts = body == null ? new String[0] : body.split("#");
            // For example, status 200 with "OK#area#1080#up" calls onStartRequest("area", 1080,
            // "up"); any other number of parts is not accepted.
            if (status == 200 && parts.length == 4 && "OK".equals(parts[0])) {
                listener.onStartRequest(parts[1], Integer.parseInt(parts[2]), parts[3]);
            } else if (parts.length > 1) {
                // "ERR#no balance" shows "no balance". A body with no "#" splits into one part and
                // shows nothing.
                Toast.makeText(activity, parts[1], Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
