/*
 * Future with no result value that takes a completion callback through then.
 */
package de.zalvatra.app.challenges_v2.quiz;

import java.util.concurrent.Future;

import rx.functions.Action0;

interface AsyncFuture extends Future<Void> {
	void then(Action0 f);
}
