/*
 * A Runnable that serializes the held location to JSON with JsonUtils and writes it to the
 * multi-process MMKV store "MAIN". It then finishes the picker activity.
 */
package ui;

import com.tencent.mmkv.MMKV;
import com.velvovia.ipproxy.LocationActivity;
import com.velvovia.ipproxy.adapter.LocationAdapter;

import json.JsonUtils;

/** Stores the chosen location as "ip_loc", which the next connect asks for, and closes the list. */
public final class LocationUpdater implements Runnable {
    public final LocationActivity activity;
    public final LocationAdapter.Location location;

    public LocationUpdater(LocationActivity activity, LocationAdapter.Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        // Multi-process mode lets other processes that open "MAIN" see the value. The write comes
        // before finish, so the key is already set when the picker closes.
        MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE).encode("ip_loc", JsonUtils.toJson(location));
        activity.finish();
    }
}
