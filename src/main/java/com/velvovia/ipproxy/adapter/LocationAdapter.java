/*
 * Shows a list of locations, one row per entry, and keeps one row marked as selected by its
 * position. That position starts at 0 and moves either through setSelectedItem, which matches by
 * info text, or through a row tap. On each bind, convert colours and bolds the row at that
 * position. A tap also hands the chosen Location to the activity behind the registered listener,
 * so setOnItemListener must be given that callback before taps can reach the activity.
 */
package com.velvovia.ipproxy.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.CommonAdapter;
import base.CommonViewHolder;

import com.velvovia.ipproxy.LocationActivity;
import com.velvovia.ipproxy.R;

import java.util.List;

import app.proxy.ui.LocationCallback;
import ui.LocationUpdater;

public class LocationAdapter extends CommonAdapter<LocationAdapter.Location> {

    /**
     * Index of the highlighted row; starting at 0 highlights the first entry until a selection is
     * set.
     */
    private int selectedPos = 0;
    private CommonAdapter.OnItemListener<Location> onItemListener;

    public LocationAdapter(Context context, List<Location> mData) {
        super(context, R.layout.item_location, mData);
    }

    @Override
    public void convert(CommonViewHolder holder, Location data) {

        TextView name = (TextView) holder.getView(R.id.tv_location);
        TextPaint paint = name.getPaint();
        String info = data.info;

        // The corp is appended only when info has no hyphen past its first character and corp is
        // non-empty: info "City" with corp "Net" shows "City-Net", while "City-Net" is left as it
        // is.
        if (info.indexOf("-") > 0 || TextUtils.isEmpty(data.corp)) {

        } else {
            info = info + "-" + data.corp;
        }

        name.setText(info);
        boolean bold = false;


        // Both branches set a colour because holders are reused; a recycled row would otherwise
        // keep its old highlight.
        if (holder.getLayoutPosition() == selectedPos) {
            ((TextView) holder.getView(R.id.tv_location)).setTextColor(holder.context.getResources().getColor(R.color.location_selected));
            bold = true;
        } else {
            ((TextView) holder.getView(R.id.tv_location)).setTextColor(holder.context.getResources().getColor(R.color.location_normal));
        }

        paint.setFakeBoldText(bold);
    }

    /**
     * Moves the highlight to the first entry whose info matches; with no match selectedPos is
     * kept, and no redraw is triggered here.
     */
    public void setSelectedItem(Location loc) {

        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).equals(loc)) {
                    selectedPos = i;
                    break;
                }
            }
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final CommonViewHolder holder = new CommonViewHolder(mContext, view);

        holder.convertView.setOnClickListener(component -> {
            selectedPos = holder.getLayoutPosition();
            notifyDataSetChanged();
            // The bounds check skips taps on a holder with no valid position, such as -1, and the
            // cast below needs the listener to be a LocationCallback.
            if (onItemListener != null && selectedPos >= 0 && selectedPos < mData.size()) {
                Location location = mData.get(selectedPos);
                // The listener is the activity's callback: store the choice and refresh on the UI thread
                LocationActivity activity = ((LocationCallback) onItemListener).activity;
                activity.selectedLocation = location;
                activity.runOnUiThread(new LocationUpdater(activity, location));
            }
        });


        return holder;
    }

    public void setOnItemListener(CommonAdapter.OnItemListener<Location> onItemClickListener) {
        this.onItemListener = onItemClickListener;
    }


    public static class Location {
        public String info;
        public String corp;

        public Location() {

        }

        public Location(String info, String corp) {
            this.info = info;
            this.corp = corp;
        }

        public static Location random(Context context) {
            return new Location(context.getString(R.string.random_location), "");
        }

        /**
         * Overloads rather than overrides Object.equals: two Locations match only when both info
         * strings are non-empty and equal, and corp is ignored.
         */
        public boolean equals(Location location) {
            if (location == null) {
                return false;
            }

            if (!TextUtils.isEmpty(this.info) && !TextUtils.isEmpty(location.info)) {
                return this.info.equals(location.info);
            }
            return false;
        }
    }
}
