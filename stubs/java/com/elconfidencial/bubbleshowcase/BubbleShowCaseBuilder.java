/*
 * Stand-in for the BubbleShowCase library's builder (not served by any registry): collects a
 * hint's texts, colours and target. showOnce(id) shows the hint only if none with that id was
 * shown before (kept in the preferences "BubbleShowCasePrefs").
 */
package com.elconfidencial.bubbleshowcase;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;

public class BubbleShowCaseBuilder {
    private static final String PREFS = "BubbleShowCasePrefs";

    final Activity activity;
    String title;
    String description;
    BubbleShowCase.ArrowPosition arrowPosition = BubbleShowCase.ArrowPosition.LEFT;
    int backgroundColor = Color.WHITE;
    int textColor = Color.BLACK;
    int titleTextSize = 16;
    int descriptionTextSize = 14;
    View targetView;
    BubbleShowCaseListener listener;
    private String showOnceId;

    public BubbleShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public BubbleShowCaseBuilder title(String title) {
        this.title = title;
        return this;
    }

    public BubbleShowCaseBuilder description(String description) {
        this.description = description;
        return this;
    }

    public BubbleShowCaseBuilder arrowPosition(BubbleShowCase.ArrowPosition arrowPosition) {
        this.arrowPosition = arrowPosition;
        return this;
    }

    public BubbleShowCaseBuilder backgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public BubbleShowCaseBuilder textColor(int color) {
        this.textColor = color;
        return this;
    }

    /** In sp. */
    public BubbleShowCaseBuilder titleTextSize(int size) {
        this.titleTextSize = size;
        return this;
    }

    /** In sp. */
    public BubbleShowCaseBuilder descriptionTextSize(int size) {
        this.descriptionTextSize = size;
        return this;
    }

    public BubbleShowCaseBuilder showOnce(String id) {
        this.showOnceId = id;
        return this;
    }

    public BubbleShowCaseBuilder targetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public BubbleShowCaseBuilder listener(BubbleShowCaseListener listener) {
        this.listener = listener;
        return this;
    }

    /** Null when the hint was shown before under the showOnce id. */
    public BubbleShowCase show() {
        if (showOnceId != null) {
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (prefs.getBoolean(showOnceId, false)) {
                return null;
            }
            prefs.edit().putBoolean(showOnceId, true).apply();
        }
        BubbleShowCase showCase = new BubbleShowCase(this);
        showCase.show();
        return showCase;
    }
}
