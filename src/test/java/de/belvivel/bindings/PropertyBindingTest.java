package de.belvivel.bindings;

import de.belvivel.bindings.properties.Property;
import de.belvivel.bindings.properties.ValueProperty;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.subjects.PublishSubject;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * Properties and the DataBinder: a binding starts from the property's latest value, and unbind
 * ends all bindings of one owner, streams and properties alike, and no other owner's.
 */
public class PropertyBindingTest {

    @Test
    public void aBindingStartsFromTheLatestValueAndEndsWithItsOwner() {
        ValueProperty<Integer> points = Property.create(1);
        points.set(2);
        points.set(3);
        PublishSubject<String> messages = PublishSubject.create();
        Object owner = new Object();
        Object other = new Object();
        List<Object> seen = new ArrayList<>();
        List<Object> seenByOther = new ArrayList<>();

        DataBinder.i.bind(owner, points, seen::add);
        DataBinder.i.bind(owner, messages, seen::add);
        DataBinder.i.bind(other, points, seenByOther::add);
        points.set(4);
        messages.onNext("a");
        DataBinder.i.unbind(owner);
        points.set(5);
        messages.onNext("b");

        assertEquals(asList(3, 4, "a"), seen);
        assertEquals(asList(3, 4, 5), seenByOther);
        DataBinder.i.unbind(other);
    }
}
