/*
 * Stand-in for the Atom cohort SDK's cohort model (see Atom): an id and a name.
 */
package com.belrivia.atom.sdk.models.config;

public class ConfigCohort {
    private final int id;
    private final String name;

    public ConfigCohort(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
