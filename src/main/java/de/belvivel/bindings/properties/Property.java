package de.belvivel.bindings.properties;

import de.belvivel.bindings.DataBinder;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Base for observable values: subclasses supply observe(), and bind() passes that stream and the
 * receiver to the DataBinder together with the instance.
 */
public abstract class Property<T> implements IProperty<T> {

    /**
     * binds managed value to receiver function.
     * Implementation uses component of instance to identify binding
     * @param instance COMPONENT
     * @param receiverFunction callback function
     * @return subscription, needed to remove binding if necessary
     */
    public Subscription bind(Object instance, Action1<? super T> receiverFunction) {
        return DataBinder.i.bind(instance, observe(), receiverFunction);
    }

    /**
     * valueproperty wrapper for basic datatypes int, long, float ..
     * @param <T> type of property
     * @return ValueProperty<T>
     */
    public static <T> ValueProperty<T> create() {
        // The property starts with a null value until set() is called.
        return new ValueProperty<>();
    }

    /**
     * valueproperty wrapper for basic datatypes int, long, float ..
     * @param value initial value
     * @param <T> type of property
     * @return ValueProperty<T>
     */
    public static <T> ValueProperty<T> create(T value) {
        return new ValueProperty<>(value);
    }

}
