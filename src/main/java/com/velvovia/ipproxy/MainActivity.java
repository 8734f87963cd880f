/*
 * Hosts the home and account pages in a ViewPager2 and ticks once a second on the main thread,
 * passing each tick to AppListCallback. refresh decides whether a timed IP change is due. The
 * order of the fragments list matters, because refresh reads the home page at index 0.
 */
package com.velvovia.ipproxy;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.proxy.ui.AppListCallback;
import app.proxy.ui.ClickHandler;
import app.proxy.ui.MainPagerAdapter;

import b2.FragmentHost;

import f2.AccountFragment;
import f2.MainFragment;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home page and the account page, and a tick that runs the IP-change timer. */
public class MainActivity extends FragmentHost {
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Disposed of in onDestroy, so the tick stops with the activity.
     */
    public Disposable ticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments.add(new MainFragment(this));
        fragments.add(new AccountFragment(this));
        ViewPager2 pager = findViewById(R.id.view_pager);
        pager.setAdapter(new MainPagerAdapter(this, getSupportFragmentManager(), getLifecycle()));
        findViewById(R.id.exit_button).setOnClickListener(new ClickHandler(this));
        // Observable.interval first emits one second after subscribing, and then once every second
        // after that.
        ticker = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).subscribe(new AppListCallback(this));
    }

    @Override
    protected void onDestroy() {
        ticker.dispose();
        super.onDestroy();
    }

    /** While connected with the timer on, changes IP as the start button does once "duration" minutes have passed. */
    public void refresh() {
        // Index 0 is the MainFragment added first in onCreate.
        MainFragment home = (MainFragment) fragments.get(0);
        // Four conditions must all hold: the view must exist, running must be true, timer_enable
        // must be set, and the time must be up. Boolean.TRUE.equals also treats a running value
        // that is still null as false.
        if (home.binding != null && Boolean.TRUE.equals(home.viewModel.running.getValue()) && home.kv.decodeBool("timer_enable")
                && System.currentTimeMillis() - home.lastConnectTime >= home.kv.decodeLong("duration", 0L) * 60000L) {
            // With a duration of 5, this fires once 5 × 60000 = 300000 ms have passed since
            // lastConnectTime. With no duration stored, the limit is 0, so any connected tick
            // meets it.
            home.onClick(home.binding.startButton);
        }
    }
}
