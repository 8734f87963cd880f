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
            MainFragment shown=fragment;
            {
            shown.binding.timerLayout.setVisibility(View.VISIBLE);
            }
            return;
        case 1:
            MainFragment hidden=fragment;
            {
            hidden.binding.timerLayout.setVisibility(View.INVISIBLE);
            }
            return;
        default:
            MainFragment owner=fragment;
            owner.startProxy();
        }
    }

    public DelayedTask(final MainFragment fragment,final int action) { this.action=action; this.fragment=fragment;  }
}
