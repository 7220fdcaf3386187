/*
 * Builds a RecyclerAdapter with create() from a model list, a renderer class and a row layout,
 * sets it on a RecyclerView inside an activity and lays the list out at 400 by 800 so rows are
 * created. The test then checks that a row shows its model's bound value and follows its changes,
 * that a tap on a row emits that row's model on the adapter's click stream, and that removing the
 * adapter ends the row's bindings, so later changes no longer reach the view.
 */
package de.belvivel.lists;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.belvivel.bindings.DataBinder;
import de.belvivel.bindings.properties.Property;
import de.belvivel.bindings.properties.ValueProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A RecyclerAdapter made with create(): each item gets a renderer of the given class on the given
 * layout, the renderer's bindings live while its view is attached, and a tap emits the item.
 */
@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    static final class Player {
        /**
         * Each player owns a property starting at 0; a row bound to it re-renders whenever it is
         * set.
         */
        final ValueProperty<Integer> points = Property.create(0);
        final String name;

        Player(String name) {
            this.name = name;
        }
    }

    /** Shows "name: points" and keeps the points bound while attached. */
    public static final class PlayerRow extends AItemRenderer<Player> {
        public PlayerRow(View itemView) {
            super(itemView);
        }

        @Override
        protected void modelChanged(Player model) {
            ((TextView) itemView).setText(model.name);
        }

        @Override
        protected void onBind() {
            // The renderer is the binding's owner, so its bindings can be ended together; a
            // binding starts from the latest value, which is why the row reads "name: 0" right
            // away instead of the bare name that modelChanged wrote.
            DataBinder.i.bind(this, model.points, p -> ((TextView) itemView).setText(model.name + ": " + p));
        }
    }

    @Test
    public void rowsShowTheirModelWhileAttachedAndATapEmitsTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Player> players = new ArrayList<>(Arrays.asList(new Player("Erika"), new Player("Max")));
        RecyclerAdapter<Player> adapter = RecyclerAdapter.create(activity, players, PlayerRow.class,
                android.R.layout.simple_list_item_1);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(400, 800));
        activity.setContentView(root);
        // Measuring and laying out explicitly makes the list create and bind its visible rows now,
        // so findViewByPosition below finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);

        TextView first = (TextView) list.getLayoutManager().findViewByPosition(0);
        assertNotNull(first);
        assertEquals("Erika: 0", first.getText().toString());
        players.get(0).points.set(7);
        assertEquals("Erika: 7", first.getText().toString());

        List<Player> tapped = new ArrayList<>();
        adapter.click.subscribe(tapped::add);
        // The tap is on the second row, so the emitted item must be that row's model, not the
        // first one's.
        list.getLayoutManager().findViewByPosition(1).performClick();
        assertEquals(Arrays.asList(players.get(1)), tapped);

        // the rows leave the list: their bindings end
        list.setAdapter(null);
        // With the row gone from the list, 9 must not reach the old view, which keeps showing 7.
        players.get(0).points.set(9);
        assertEquals("Erika: 7", first.getText().toString());
    }
}
