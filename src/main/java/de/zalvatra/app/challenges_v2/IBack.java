/*
 * Declares a single back-press callback that returns a boolean.
 */
package de.zalvatra.app.challenges_v2;

public interface IBack {
    boolean onBack();
}
