package de.belvivel;

import android.widget.TextView;

import de.belvivel.bindings.DataBinder;
import de.belvivel.bindings.properties.Property;
import de.belvivel.bindings.properties.ValueProperty;
import de.belvivel.layout.text.CustomTextView;
import de.sm.command.CommandDispatcher;
import de.sm.signals.Signal2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The helper libraries joined as the old app joins them: an event on a signal bus runs a
 * command that sets a model property, and a view bound to the property through the DataBinder
 * shows it until its owner unbinds.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperLibrariesTest {

    @Test
    public void anEventOnTheSignalRunsACommandWhoseValueTheBoundViewShows() {
        final ValueProperty<String> name = Property.create("?");
        TextView view = new CustomTextView(RuntimeEnvironment.getApplication());
        Object screen = new Object();
        DataBinder.i.bind(screen, name, view::setText);
        assertEquals("?", view.getText().toString());

        Signal2<String> renamed = new Signal2<>(String.class);
        renamed.add(data -> CommandDispatcher.instance().dispatch(() -> name.set(data)));
        renamed.send("Erika");
        assertEquals("Erika", view.getText().toString());

        DataBinder.i.unbind(screen);
        renamed.send("Max");
        assertEquals("Max", name.get());
        assertEquals("Erika", view.getText().toString());
    }
}
