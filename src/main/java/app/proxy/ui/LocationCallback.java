/*
 * Handles the area-list reply for LocationActivity. On status 200 it parses the JSON into an
 * AreaResult and rebuilds the activity's locations with a random-location entry first and the
 * received areas after it. It then marks the activity's selected location in the list's adapter
 * and posts adapter refreshes to the UI thread.
 */
package app.proxy.ui;

import androidx.recyclerview.widget.RecyclerView;

import base.CommonAdapter;

import com.velvovia.ipproxy.LocationActivity;
import com.velvovia.ipproxy.R;
import com.velvovia.ipproxy.adapter.LocationAdapter;
import com.velvovia.ipproxy.bean.AreaResult;

import http.HttpClient;

import json.JsonUtils;

import java.util.List;

public final class LocationCallback implements CommonAdapter.OnItemListener, HttpClient.Callback {
    public final LocationActivity activity;

    /**
     * type is accepted but not stored.
     */
    public LocationCallback(LocationActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status, String result) {
        // Any other status leaves the current list unchanged.
        if (status == 200) {
            AreaResult areaResult = JsonUtils.fromJson(result, AreaResult.class);
            List<LocationAdapter.Location> data = areaResult.getData();
            activity.locations.clear();
            // The random entry has an empty second value and always sits at index 0, ahead of the
            // received areas.
            activity.locations.add(new LocationAdapter.Location(activity.getString(R.string.random_location), ""));
            activity.locations.addAll(data);
            ((LocationAdapter) activity.binding.locationList.getAdapter()).setSelectedItem(activity.selectedLocation);
            RecyclerView.Adapter adapter = activity.binding.locationList.getAdapter();
            activity.runOnUiThread(new UiRunnable(adapter, 1));
            ((LocationAdapter) activity.binding.locationList.getAdapter()).setSelectedItem(activity.selectedLocation);
            activity.runOnUiThread(new UiRunnable(adapter, 0));
        }
    }
}
