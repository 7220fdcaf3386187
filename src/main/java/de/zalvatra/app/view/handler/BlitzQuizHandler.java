package de.zalvatra.app.view.handler;

import android.view.View;

/**
 * Clicks of the blitz_quiz layout: an answer, and the intro's start button.
 */
public interface BlitzQuizHandler {
    void click(View v);

    void introClick(View view);
}
