package de.cyteria.androidsdk;

import java.io.Serializable;

/**
 * The SSO server an app signs in with, named by its base URL (without a trailing slash):
 * discovery reads {url}/.well-known/openid-configuration and the account API lives under
 * {url}/api/accounts.
 */
public class Environment implements Serializable {

    private final String url;

    public Environment(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "Environment{" +
                "url='" + url + '\'' +
                '}';
    }
}
