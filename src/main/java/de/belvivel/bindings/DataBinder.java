package de.belvivel.bindings;

import de.belvivel.bindings.properties.IProperty;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the subscriptions that bind streams to receivers, grouped by an owner key (a fragment,
 * a view holder, a challenge), so that the owner can drop all of its bindings with one unbind.
 * Receivers run on the thread the stream emits on.
 */
public final class DataBinder {

    public static final DataBinder i = new DataBinder();

    private final Map<Object, CompositeSubscription> bindings = new HashMap<>();

    private DataBinder() {
    }

    public synchronized <T> Subscription bind(Object key, Observable<T> observable, Action1<? super T> receiver) {
        Subscription subscription = observable.subscribe(receiver);
        CompositeSubscription owned = bindings.get(key);
        if (owned == null) {
            owned = new CompositeSubscription();
            bindings.put(key, owned);
        }
        owned.add(subscription);
        return subscription;
    }

    public <T> Subscription bind(Object key, IProperty<T> property, Action1<? super T> receiver) {
        return bind(key, property.observe(), receiver);
    }

    public synchronized void unbind(Object key) {
        CompositeSubscription owned = bindings.remove(key);
        if (owned != null) {
            owned.unsubscribe();
        }
    }
}
