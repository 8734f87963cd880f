/*
 * Robolectric test that a ViewAnimatorSet running two compat view animators calls its listener
 * once at the start and once at the end of the whole group, not once per animator. It also checks
 * that both views reach their target values.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimatorSetTest {
    private int starts;
    private int ends;

    @Test
    public void groupReportsOneStartAndOneEnd() {
        // The compat animators hold their views weakly, so the test keeps them until the end.
        View faded = new View(RuntimeEnvironment.getApplication());
        View moved = new View(RuntimeEnvironment.getApplication());
        ViewAnimatorSet set = new ViewAnimatorSet();
        set.addAnimator(ViewCompat.animate(faded).alpha(0f));
        set.addAnimator(ViewCompat.animate(moved).translationX(10f));
        // Both animators run for 100 ms, well inside the one second the main looper is later
        // advanced.
        set.duration = 100;
        set.listener = new ViewPropertyAnimatorListener() {
            @Override
            public void onAnimationStart(View view) {
                starts++;
            }

            @Override
            public void onAnimationEnd(View view) {
                ends++;
            }

            @Override
            public void onAnimationCancel(View view) {
            }
        };
        set.start();
        // idleFor moves the main looper's clock one second ahead and runs everything that falls
        // due, so the 100 ms animations finish; without it neither callback would fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, starts);
        assertEquals(1, ends);
        // The set must clear running once the group has ended.
        assertFalse(set.running);
        // A delta of 0 demands the exact final values: alpha 0 and a translation of 10.
        assertEquals(0f, faded.getAlpha(), 0f);
        assertEquals(10f, moved.getTranslationX(), 0f);
    }
}
