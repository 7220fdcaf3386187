/*
 * Enum singleton that holds one OkHttpClient, created with 20-second connect and write timeouts
 * and a 30-second read timeout.
 */
package de.cyteria.androidsdk;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/**
 * GlobalOkHttpClient shares one OkHttpClient across the entire app.
 */
public enum GlobalOkHttpClient {
    INSTANCE;

    private OkHttpClient client = new OkHttpClient();

    GlobalOkHttpClient() {
        client.setConnectTimeout(20, TimeUnit.SECONDS);
        client.setWriteTimeout(20, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    public static GlobalOkHttpClient getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * The replacement client keeps its own timeouts; the ones set in the constructor apply only to
     * the default client.
     */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }
}
