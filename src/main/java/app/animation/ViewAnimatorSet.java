/*
 * Runs a group of view property animators as one unit, giving each the shared duration,
 * interpolator and listener at start. A single adapter is attached to every animator, so the outer
 * listener hears one start and one end for the whole group. The group end fires once the count of
 * end callbacks reaches the list size, which also clears the running flag.
 */
package app.animation;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import java.util.ArrayList;

public class ViewAnimatorSet {

    public boolean running;

    public long duration;

    public ViewPropertyAnimatorListener listener;

    public Interpolator interpolator;

	public final ViewPropertyAnimatorListenerAdapter listenerAdapter = new ViewPropertyAnimatorListenerAdapter() {

		public boolean started = false;

		public int endCount = 0;

		@Override
		public void onAnimationEnd(View view) {
			// With three animators, the third end callback brings endCount to 3 and reports the
			// group end, passing null since no single view applies.
			if (++endCount == animators.size()) {
				if (listener != null) {
					listener.onAnimationEnd(null);
				}
				endCount = 0;
				started = false;
				running = false;
			}
		}

		@Override
		public void onAnimationStart(View view) {
			if (started) {
				return;
			}
			started = true;
			if (listener != null) {
				listener.onAnimationStart(null);
			}
		}
	};

	public ViewAnimatorSet() {
		animators = new ArrayList<ViewPropertyAnimatorCompat>();
		// A negative value means no shared duration, so each animator keeps its own.
		duration = -1;
	}

	public final ArrayList<ViewPropertyAnimatorCompat> animators;

	public void cancel() {
		if (!running) {
			return;
		}
		for (ViewPropertyAnimatorCompat animator : animators) {
			animator.cancel();
		}
		running = false;
	}

	public ViewAnimatorSet addAnimator(ViewPropertyAnimatorCompat animator) {
		if (!running) {
			// Animators added while the set is running are dropped.
			animators.add(animator);
		}
		return ViewAnimatorSet.this;
	}

	public void start() {
		if (running) {
			return;
		}
		for (ViewPropertyAnimatorCompat animator : animators) {
			if (duration >= 0) {
				animator.setDuration(duration);
			}
			if (interpolator != null) {
				animator.setInterpolator(interpolator);
			}
			// The adapter is attached only when a listener is set at start time, so a listener set
			// later is not heard by animators already running.
			if (listener != null) {
				animator.setListener(listenerAdapter);
			}
			animator.start();
		}
		running = true;
	}

}
