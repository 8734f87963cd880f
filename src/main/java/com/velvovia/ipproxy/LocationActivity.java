/*
 * Screen listing the areas the proxy can use. It reads the current choice from "ip_loc" in the
 * shared store and shows the locations list through LocationAdapter. It then asks the API for the
 * "areas" list.
 */
package com.velvovia.ipproxy;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.proxy.ui.LocationCallback;

import b2.FragmentHost;

import com.tencent.mmkv.MMKV;
import com.velvovia.ipproxy.adapter.LocationAdapter;

import databinding.LocationActivityBinding;

import http.HttpClient;

import json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/** The list of areas to connect through: the random entry, then the API's areas. */
public class LocationActivity extends FragmentHost {
    /**
     * Starts empty; the adapter is built on it before the areas request is sent.
     */
    public final List<LocationAdapter.Location> locations = new ArrayList<>();
    public LocationActivityBinding binding;
    public LocationAdapter.Location selectedLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LocationActivityBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        String json = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE).decodeString("ip_loc");
        // With nothing stored, for example on first run, the random entry is the current choice;
        // otherwise the stored JSON is parsed back into a Location.
        selectedLocation = TextUtils.isEmpty(json) ? LocationAdapter.Location.random(this) : JsonUtils.fromJson(json, LocationAdapter.Location.class);
        LocationAdapter adapter = new LocationAdapter(this, locations);
        // The number tells the two LocationCallback uses apart: 1 here for row taps, 0 below for
        // the areas reply.
        adapter.setOnItemListener(new LocationCallback(this, 1));
        binding.locationList.setLayoutManager(new LinearLayoutManager(this));
        binding.locationList.setAdapter(adapter);
        // HttpClient runs this callback on its worker thread, not on the main thread.
        HttpClient.get("areas", new LocationCallback(this, 0));
    }
}
