/*
 * Activity base that sends each back press first to the fragment it is showing.
 */
package b2;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every activity. A back press goes first to the BaseFragment shown in {@link #fragment},
 * and closes the screen only when the fragment did not handle it.
 */
public class FragmentHost extends AppCompatActivity {
    public BaseFragment fragment;

    @Override
    public void onBackPressed() {
        // With no fragment set, or one that returns false, the normal back handling runs;
        // BrowserActivity sets the fragment in onCreate.
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
