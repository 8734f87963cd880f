/*
 * Holds a result made of a success flag and the list of locations it carries; getData returns null
 * until setData is called.
 */
package com.velvovia.ipproxy.bean;

import com.velvovia.ipproxy.adapter.LocationAdapter;

import java.util.List;

public class AreaResult {

    public boolean success;
    private List<LocationAdapter.Location> data;

    public List<LocationAdapter.Location> getData() {
        return data;
    }

    public void setData(List<LocationAdapter.Location> data) {
        this.data = data;
    }


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}
