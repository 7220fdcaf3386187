/*
 * Stand-in for the Atom cohort SDK (the tree's own copy, src/main/java/com/belrivia/atom, needs internal
 * packages and a JavaScript engine binding that are not in the tree): no cohort engine runs here, so no
 * cohorts are calculated; ad-session data handed in is written to the log.
 */
package com.belrivia.atom.sdk;

import android.util.Log;

import com.belrivia.atom.sdk.models.config.ConfigCohort;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Atom {
    private static final List<ConfigCohort> calculatedCohorts = new ArrayList<>();

    public static List<ConfigCohort> getCalculatedCohorts() {
        return calculatedCohorts;
    }

    public static void sendAdSessionData(Map<String, ?> data) {
        Log.d("Atom", "ad session data " + data);
    }
}
