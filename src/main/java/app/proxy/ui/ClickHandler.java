/*
 * One click listener for five screens. Each constructor fixes type from the target's class, and
 * onClick casts target back to that class. Both activity targets, AppProxyActivity and
 * BrowserActivity, just finish. MainActivity calls Utils.INSTANCE.stopVService and then finishes.
 * MainFragment may pick a random location, then updates its timer. AccountFragment writes an empty
 * password, opens LoginActivity and finishes.
 */
package app.proxy.ui;

import android.content.Intent;
import android.view.View;

import com.v2ray.ang.util.Utils;
import com.velvovia.ipproxy.AppProxyActivity;
import com.velvovia.ipproxy.BrowserActivity;
import com.velvovia.ipproxy.LoginActivity;
import com.velvovia.ipproxy.MainActivity;
import com.velvovia.ipproxy.adapter.LocationAdapter;

import f2.AccountFragment;
import f2.MainFragment;

import json.JsonUtils;

public final class ClickHandler implements View.OnClickListener {
    /**
     * The runtime class always matches type because each constructor sets both, and the casts in
     * onClick depend on that.
     */
    public final Object target;
    public final int type;

    public ClickHandler(AppProxyActivity target) {
        type = 0;
        this.target = target;
    }

    public ClickHandler(BrowserActivity target) {
        type = 1;
        this.target = target;
    }

    public ClickHandler(MainActivity target) {
        type = 2;
        this.target = target;
    }

    public ClickHandler(MainFragment target) {
        type = 3;
        this.target = target;
    }

    public ClickHandler(AccountFragment target) {
        type = 4;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ((AppProxyActivity) target).finish();
                break;
            case 1:
                ((BrowserActivity) target).finish();
                break;
            case 2: {
                MainActivity activity = (MainActivity) target;
                Utils.INSTANCE.stopVService(activity);
                activity.finish();
                break;
            }
            case 3: {
                MainFragment fragment = (MainFragment) target;
                // with the timer enabled, a click picks a random location
                if (fragment.kv.decodeBool("timer_enable")) {
                    LocationAdapter.Location location = LocationAdapter.Location.random(fragment.activity);
                    fragment.kv.putString("ip_loc", JsonUtils.toJson(location));
                    fragment.viewModel.location.setValue(location);
                }
                // The timer is updated whether or not a location was picked.
                fragment.updateTimer();
                break;
            }
            // Covers type 4, set only by the AccountFragment constructor.
            default: {
                AccountFragment fragment = (AccountFragment) target;
                fragment.kv.putString("password", "");
                // LoginActivity is started before this activity finishes, so the user lands on the
                // login screen.
                fragment.activity.startActivity(new Intent(fragment.activity, LoginActivity.class));
                fragment.activity.finish();
                break;
            }
        }
    }
}
