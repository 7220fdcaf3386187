package de.belvivel.logger;

/**
 * String helpers for the loggers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * The text of o, or "" for null.
     */
    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }
}
