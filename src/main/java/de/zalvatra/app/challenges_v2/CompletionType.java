/*
 * Completion policies that native challenges apply to outcomes, parsed from strings with a
 * fallback.
 */
package de.zalvatra.app.challenges_v2;

public enum CompletionType {
    ALWAYS, NEVER, ONCLICK, DEFAULT, ONSHOW;

    /**
     * A null string, or a name that matches no constant exactly, such as "always", returns def.
     */
    public static CompletionType from(String string, CompletionType def) {
        CompletionType rv = def;
        try {
            if (string != null)
                rv = CompletionType.valueOf(string);
        } catch (Exception ignored) {

        }
        return rv;
    }
}
