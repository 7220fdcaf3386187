package de.zalvatra.app.challenges_v2.quiz;

import java.util.concurrent.TimeUnit;

import rx.functions.Action0;

/**
 * A future that is done from the start: then() runs its callback at once.
 */
class InstantFuture implements AsyncFuture {

	@Override
	public void then(Action0 f) {
		f.call();
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		return false;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return true;
	}

	@Override
	public Void get() {
		return null;
	}

	@Override
	public Void get(long timeout, TimeUnit unit) {
		return null;
	}
}
