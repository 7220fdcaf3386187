package de.zalvatra.app.view.handler;

import android.view.View;

/**
 * The save button of the my_data layout.
 */
public interface MyDataHandler {
    void save(View view);
}
