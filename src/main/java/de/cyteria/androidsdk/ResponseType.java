/*
 * Enumerates OAuth 2.0 / OpenID Connect response_type values; getValue() and toString() both
 * return the space-separated string, for example CODE_ID_TOKEN gives "code id_token".
 */
package de.cyteria.androidsdk;

public enum ResponseType {
    CODE("code"),
    CODE_ID_TOKEN("code id_token"),
    CODE_TOKEN("code token"),
    CODE_TOKEN_ID_TOKEN("code token id_token"),
    ID_TOKEN("id_token"),
    ID_TOKEN_TOKEN("id_token token"),
    NONE("none");

    private final String type;

    ResponseType(String type) {
        this.type = type;
    }

    public String getValue() {
        return type;
    }

    @Override
    public String toString() {
        return type;
    }
}
