/*
 * Keeps one shared cache of Typefaces loaded from the app's "fonts/" assets, keyed by file name.
 * getInstance creates the single instance on demand and binds it to the application context,
 * clearing the cache whenever that context changes.
 */
package de.belvivel.layout.text;

import android.content.Context;
import android.graphics.Typeface;

import de.belvivel.log.Ln;

import java.util.HashMap;
import java.util.Map;

public class TypefaceCache {

    private static TypefaceCache instance;
    private Context context;
    private Map<String, Typeface> cache = new HashMap<>();

    public static TypefaceCache getInstance(Context context) {
        if(instance==null) instance = new TypefaceCache();
        // Storing the application context rather than the caller's context keeps the same context
        // across calls, so the cache is not cleared on each call.
        instance.setContext(context.getApplicationContext());
        return instance;
    }

    private void setContext(Context context) {
        if(this.context!=context) {
            this.context=context;
            cache.clear();
        }
    }

    public Typeface get(String customFont) {
        Typeface tf;
        if(cache.containsKey(customFont)) {
            tf = cache.get(customFont);
        } else {
            try {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + customFont);
                cache.put(customFont, tf);
            } catch (Exception e) {
                Ln.e("Error to get typeface: " + customFont + " - " + e.getMessage());
                tf = null;
            }
        }
        return tf;
    }
}
