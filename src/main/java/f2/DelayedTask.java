/*
 * Runnable carrying one fixed action for MainFragment: 0 shows the timer layout, 1 hides it, and
 * any other value (ProxyCallback posts 2) starts the proxy. Because it touches views, it is run on
 * the UI thread.
 */
package f2;

import android.view.View;

public final class DelayedTask implements Runnable
{
    public final int action;
    public final MainFragment fragment;

    @Override
    public final void run() {
        switch(action)
        {
        case 0:
            fragment.binding.timerLayout.setVisibility(View.VISIBLE);
            return;
        case 1:
            fragment.binding.timerLayout.setVisibility(View.INVISIBLE);
            return;
        default:
            fragment.startProxy();
        }
    }

    public DelayedTask(final MainFragment fragment,final int action) { this.action=action; this.fragment=fragment;  }
}
