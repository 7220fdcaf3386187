package de.belvivel.bindings.properties;

import rx.Observable;

/**
 * A value that can be read, set and observed; observe() emits the value on each change.
 */
public interface IProperty<T> {

    T get();

    Observable<T> observe();

    void set(T value);
}
