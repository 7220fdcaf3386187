/*
 * Holds one value and pushes it to observers through a BehaviorSubject, so a subscriber first
 * receives the current value and then each later set or notifyChanged.
 */
package de.belvivel.bindings.properties;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ValueProperty<T> extends Property<T> {

    private T value;
    private BehaviorSubject<T> subject;

    ValueProperty(){
        this.value = null;
    }

    ValueProperty(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public Observable<T> observe() {
        // The subject is created only on the first observe call; until then set just stores the
        // value and nothing is emitted.
        if(subject==null) subject = BehaviorSubject.create(value);
        return subject.asObservable();
    }

    @Override
    public void set(T value) {
        this.value = value;
        notifyChanged();
    }

    /**
     * notify listeners (update UI), e.g. when value changed without set()
     */
    public void notifyChanged() {
        if(subject !=null) subject.onNext(value);
    }
}
