package de.zalvatra.app.challenges_v2.quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.functions.Action0;

/**
 * Follows one animation: done when it ends, cancelled when it is cancelled. Callbacks given to
 * then() run when it ends (at once if it already has); a cancelled animation runs none of them.
 */
class ValueAnimatorFuture implements AsyncFuture {
	private final ValueAnimator animator;
	private final List<Action0> callbacks = new ArrayList<>();
	private final CountDownLatch done = new CountDownLatch(1);
	private boolean ended;
	private boolean cancelled;

	ValueAnimatorFuture(ValueAnimator animator) {
		this.animator = animator;
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// An animator also reports the end after a cancel; only a real end runs the
				// callbacks.
				if (ended) return;
				ended = true;
				done.countDown();
				if (cancelled) return;
				List<Action0> pending = new ArrayList<>(callbacks);
				callbacks.clear();
				for (Action0 f : pending) f.call();
			}
		});
	}

	@Override
	public void then(Action0 f) {
		if (ended) {
			if (!cancelled) f.call();
		} else {
			callbacks.add(f);
		}
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		if (ended) return false;
		animator.cancel();
		return true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public boolean isDone() {
		return ended;
	}

	@Override
	public Void get() throws InterruptedException, ExecutionException {
		done.await();
		return null;
	}

	@Override
	public Void get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		if (!done.await(timeout, unit)) throw new TimeoutException();
		return null;
	}
}
