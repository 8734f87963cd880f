/*
 * Shows apps in a RecyclerView with one blank header row above them and lets the user tick each
 * app on or off. Ticked apps are tracked by package name in selectedPackages, so toggles change
 * only this adapter's set and not the caller's. onCreateViewHolder builds a blank view for type 0
 * and a bound row for type 1. onBindViewHolder fills a row from apps at position minus one and
 * makes the holder its own click listener, and the holder's onClick flips the package in the set
 * and the check box together.
 */
package app.proxy.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.velvovia.ipproxy.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import b2.FragmentHost;

import databinding.ItemAppBinding;

import com.v2ray.ang.dto.AppInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.HeaderViewHolder> {
    /**
     * Package names currently ticked; the select-all handler and the search handler read and
     * change this set directly.
     */
    public final HashSet<String> selectedPackages;
    public final List<AppInfo> apps;

    /**
     * The host argument is not stored. A null selection starts empty; otherwise the set is copied,
     * so later changes to the caller's set do not show here.
     */
    public AppListAdapter(FragmentHost activity, List<AppInfo> apps, Set<String> selected) {
        this.apps = apps;
        this.selectedPackages = selected == null ? new HashSet<>() : new HashSet<>(selected);
    }

    // position 0 is an empty header row
    @Override
    public int getItemCount() {
        return apps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 an app row; onCreateViewHolder branches on these same
        // two values.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        if (holder instanceof AppViewHolder) {
            // Minus one skips the header, so adapter position 1 shows apps.get(0).
            AppInfo info = apps.get(position - 1);

            AppViewHolder vh = (AppViewHolder) holder;
            vh.appInfo = info;
            vh.binding.iconView.setImageDrawable(info.getAppIcon());
            // The check state is set on every bind because a recycled row still shows the previous
            // app's state.
            vh.binding.checkBox.setChecked(selectedPackages.contains(vh.appInfo.getPackageName()));
            vh.binding.packageNameView.setText(info.getPackageName());

            if (info.isSystemApp()) {
                // System apps get a ** prefix and red text; the else branch sets the normal color
                // again because a recycled row may still be red.
                vh.binding.appNameView.setText(String.format("** %1s", info.getAppName()));
                vh.binding.appNameView.setTextColor(Color.RED);
            } else {
                vh.binding.appNameView.setText(info.getAppName());
                vh.binding.appNameView.setTextColor(vh.context.getResources().getColor(R.color.app_name_text));
            }
            vh.itemView.setOnClickListener(vh);
        }
    }

    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 0) {
            return new HeaderViewHolder(new View(context));
        } else {
            View rowView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
            // id tracks the ID being looked up, so the exception names the first missing view.
            int id = R.id.check_box;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rowView, R.id.check_box);
            if (checkBox != null) {
                id = R.id.icon;
                AppCompatImageView imageView = ViewBindings.findChildViewById(rowView, R.id.icon);
                if (imageView != null) {
                    id = R.id.package_name;
                    AppCompatTextView packageName = ViewBindings.findChildViewById(rowView, R.id.package_name);
                    if (packageName != null) {
                        id = R.id.app_name;
                        AppCompatTextView appName = ViewBindings.findChildViewById(rowView, R.id.app_name);
                        if (appName != null) {
                            ItemAppBinding binding = new ItemAppBinding((LinearLayout) rowView, checkBox, imageView, packageName, appName);
                            return new AppViewHolder(context, binding);
                        }
                    }
                }
            }
            // Reached when any of the four lookups returns null.
            throw new NullPointerException("Missing required view with ID: ".concat(rowView.getResources().getResourceName(id)));
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Not static, so onClick can reach the adapter's selectedPackages.
     */
    public final class AppViewHolder extends HeaderViewHolder implements View.OnClickListener {
        public final Context context;
        public AppInfo appInfo;
        public final ItemAppBinding binding;

        public AppViewHolder(Context context, ItemAppBinding binding) {
            super(binding.rootLayout);
            this.context = context;
            this.binding = binding;
        }

        @Override
        public void onClick(View v) {
            // appInfo is set in onBindViewHolder before the listener is attached, so it is never
            // null here. Set membership and the check box always change together.
            if (selectedPackages.contains(appInfo.getPackageName())) {
                selectedPackages.remove(appInfo.getPackageName());
                binding.checkBox.setChecked(false);
            } else {
                selectedPackages.add(appInfo.getPackageName());
                binding.checkBox.setChecked(true);
            }
        }
    }
}
