package de.cyteria.androidsdk;

import android.content.Context;
import android.content.SharedPreferences;

import de.cyteria.androidsdk.exceptions.DiscoverException;
import de.cyteria.androidsdk.exceptions.SSOException;
import de.cyteria.androidsdk.handlers.DiscoverAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.ImmediateCallbackExecutor;
import de.cyteria.androidsdk.internal.Base64Serializer;

/**
 * Keeps the configuration that the wrapped discovery found in SharedPreferences, per environment
 * URL, and answers from there while it is younger than MAX_AGE_SECONDS (judged by its createdAt).
 * Otherwise it discovers again and keeps the new result.
 */
public class CachedOpenIdConfigurationDiscovery implements OpenIdConfigurationDiscovery {

    public static final long MAX_AGE_SECONDS = 24 * 60 * 60;

    private static final String PREFERENCES = "de.cyteria.androidsdk.discovery";

    private final OpenIdConfigurationDiscovery discovery;
    private final SharedPreferences preferences;

    public CachedOpenIdConfigurationDiscovery(OpenIdConfigurationDiscovery discovery, Context context) {
        this.discovery = discovery;
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public Environment getEnvironment() {
        return discovery.getEnvironment();
    }

    @Override
    public void discover(final DiscoverAsyncResponseHandler handler) {
        final String key = getEnvironment().getUrl();
        final OpenIdConfiguration cached = read(key);
        if (cached != null && System.currentTimeMillis() / 1000 - cached.getCreatedAt() < MAX_AGE_SECONDS) {
            handler.onSuccessPosted(cached);
            return;
        }

        discovery.discover(new DiscoverAsyncResponseHandler(new ImmediateCallbackExecutor()) {
            @Override
            public void onSuccess(OpenIdConfiguration result) {
                preferences.edit().putString(key, Base64Serializer.serialize(result)).apply();
                handler.onSuccessPosted(result);
            }

            @Override
            public void onFailure(DiscoverException exception) {
                handler.onFailurePosted(exception);
            }
        });
    }

    /**
     * The kept configuration, or null when there is none or it can no longer be read.
     */
    private OpenIdConfiguration read(String key) {
        String serialized = preferences.getString(key, null);
        if (serialized == null) {
            return null;
        }
        try {
            return (OpenIdConfiguration) Base64Serializer.deserialize(serialized);
        } catch (SSOException | ClassCastException e) {
            return null;
        }
    }
}
