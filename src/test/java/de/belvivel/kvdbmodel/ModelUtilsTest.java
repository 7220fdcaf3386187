/*
 * Checks that ModelUtils.toJSON returns null for a null model and for a model whose own toJSON
 * reports false, and that the JSON it returns for a filled model reads back through updateFrom
 * into an equal copy. Score is a small IJson model whose two methods mirror each other on the keys
 * "name" and "points".
 */
package de.belvivel.kvdbmodel;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * ModelUtils.toJSON: the model's JSON, or null for no model or one that says it is not
 * serializable; updateFrom reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelUtilsTest {

    static final class Score implements IJson {
        String name;
        int points;

        @Override
        public boolean updateFrom(JSONObject json) throws JSONException {
            // Without "name" the update is refused and the fields keep their values; optInt lets
            // "points" be absent and reads 0 then.
            if (!json.has("name")) {
                return false;
            }
            name = json.getString("name");
            points = json.optInt("points");
            return true;
        }

        @Override
        public boolean toJSON(JSONObject parent) throws JSONException {
            // An unnamed score writes nothing and returns false, which the test expects toJSON to
            // turn into null.
            if (name == null) {
                return false;
            }
            parent.put("name", name);
            parent.put("points", points);
            return true;
        }
    }

    @Test
    public void aModelWritesItselfOrNothing() throws Exception {
        Score score = new Score();
        assertNull(ModelUtils.toJSON(score));
        assertNull(ModelUtils.toJSON(null));

        score.name = "Erika";
        score.points = 42;
        JSONObject json = ModelUtils.toJSON(score);
        Score copy = new Score();
        copy.updateFrom(json);
        assertEquals("Erika", copy.name);
        assertEquals(42, copy.points);
    }
}
