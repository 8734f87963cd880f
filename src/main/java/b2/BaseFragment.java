/*
 * Base fragment that keeps the FragmentHost it lives in, so the host can offer it each back press
 * before handling it itself.
 */
package b2;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public final FragmentHost activity;

    public BaseFragment(FragmentHost activity) {
        this.activity = activity;
    }

    /** Returns true when the fragment handled the back press itself. */
    public boolean onBackPressed() {
        // By default the fragment does not handle it, so the host closes the screen.
        return false;
    }
}
