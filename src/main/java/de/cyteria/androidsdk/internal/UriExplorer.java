/*
 * Reads parameters from a callback URI, either from its query string or, in FRAGMENT mode, from a
 * map built once from the fragment in the constructor.
 */
package de.cyteria.androidsdk.internal;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Provides tools for reading data from the response at the Callback URI.
 */
public class UriExplorer {

    private final Uri uri;

    private final Map<String, String> fragmentParameters;

    private final ResponseMode responseMode;

    public UriExplorer(final Uri uri, final ResponseMode responseType) {
        this.uri = uri;
        this.responseMode = responseType;
        this.fragmentParameters = new HashMap<String, String>();

        parseParameters();
    }

    private void parseParameters() {
        if (this.responseMode == ResponseMode.FRAGMENT) {
            String[]  parameters = this.uri.getFragment().split("&");
            for (String parameter : parameters) {
                // The limit of 2 keeps later equals signs in the value, so "a=b=c" gives key a and
                // value "b=c"; a repeated key keeps its last value.
                String[] split = parameter.split("=", 2);
                fragmentParameters.put(split[0], split[1]);
            }
        }
    }

    public String getParameter(final String parameter) {
        return (this.responseMode == ResponseMode.FRAGMENT)
                ? this.fragmentParameters.get(parameter)
                : this.uri.getQueryParameter(parameter);
    }

    public int getIntParameter(final String parameter) {
        String expiresIn = getParameter(parameter);
        // Parses the value as a decimal int, so "3600" gives 3600; a missing or non-numeric value
        // throws NumberFormatException.
        return Integer.parseInt(expiresIn);
    }
}
