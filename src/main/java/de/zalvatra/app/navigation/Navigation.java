/*
 * Holds one shared static instance; the class declares no state or methods.
 */
package de.zalvatra.app.navigation;

public class Navigation {
    public static final Navigation instance = new Navigation();
}
