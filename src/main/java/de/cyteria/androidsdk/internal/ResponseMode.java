package de.cyteria.androidsdk.internal;

/**
 * Defines possible different response types that come back from the authorization endpoint.
 */
public enum ResponseMode {

    /**
     * Values match the OAuth response_mode parameter; FRAGMENT makes UriExplorer split the
     * fragment itself.
     */
    QUERY("query"),
    FRAGMENT("fragment");

    private final String mode;

    private ResponseMode(String mode) {
        this.mode = mode;
    }

    public String getValue() {
        return this.mode;
    }

    @Override
    public String toString() {
        return this.mode;
    }

}
