/*
 * Feeds ViewPager2 pages straight from the activity's fragments list, so the page count and the
 * fragment at each position follow that list.
 */
package app.proxy.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.velvovia.ipproxy.MainActivity;

public class MainPagerAdapter extends FragmentStateAdapter {
    public final MainActivity activity;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm, Lifecycle lc) {
        super(fm, lc);
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the fragment already in the list instead of creating a new one.
        return activity.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return activity.fragments.size();
    }
}
