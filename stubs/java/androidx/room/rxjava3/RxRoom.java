/*
 * Stand-in for androidx.room:room-rxjava3 (no version is served by Maven Central): the two factories
 * that the project's generated DAOs call. A Single runs its query on subscription; a Flowable runs it
 * on subscription and again each time Room's InvalidationTracker reports a change to one of the tables.
 */
package androidx.room.rxjava3;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Set;
import java.util.concurrent.Callable;

public final class RxRoom {
    private RxRoom() {
    }

    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        // A null result ends the Single with EmptyResultSetException in this stub; Room's own
        // factory passes the result straight to onSuccess.
        return Single.create(emitter -> {
            try {
                T value = callable.call();
                if (value == null) {
                    throw new EmptyResultSetException("Query returned empty result set");
                }
                emitter.onSuccess(value);
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }

    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                                 final String[] tableNames, final Callable<T> callable) {
        // The query runs on the subscribing thread and, after a change, on the thread that
        // delivers the invalidation; Room's factory runs it on the database's query executor.
        return Flowable.<T>create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    emit(emitter, database, inTransaction, callable);
                }
            };
            database.getInvalidationTracker().addObserver(observer);
            emitter.setDisposable(Disposable.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            emit(emitter, database, inTransaction, callable);
        }, BackpressureStrategy.LATEST);
    }

    private static <T> void emit(io.reactivex.rxjava3.core.FlowableEmitter<T> emitter, RoomDatabase database,
                                 boolean inTransaction, Callable<T> callable) {
        if (emitter.isCancelled()) {
            return;
        }
        try {
            T value;
            if (inTransaction) {
                value = database.runInTransaction(callable);
            } else {
                value = callable.call();
            }
            if (value != null) {
                emitter.onNext(value);
            }
        } catch (Exception e) {
            emitter.tryOnError(e);
        }
    }
}
