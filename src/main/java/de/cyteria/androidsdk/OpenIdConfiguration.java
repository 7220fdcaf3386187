/*
 * Stores the endpoint URLs and public keys for one Environment, plus the time the object was made,
 * in epoch seconds. The URLs are filled in through setters after construction. The key list starts
 * empty and is filled through the list that getPublicKeys() returns. The object can be sent
 * through a Parcel or by Java serialization.
 */
package de.cyteria.androidsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OpenIdConfiguration implements Parcelable, Serializable {

    public static final Creator<OpenIdConfiguration> CREATOR = new Creator<OpenIdConfiguration>() {
        @Override
        public OpenIdConfiguration createFromParcel(Parcel in) {
            return new OpenIdConfiguration(in);
        }

        @Override
        public OpenIdConfiguration[] newArray(int size) {
            return new OpenIdConfiguration[size];
        }
    };

    private final Environment environment;
    private String authorizationEndpointUrl;
    private String tokenEndpointUrl;
    private String endSessionEndpointUrl;
    private final List<JWK> publicKeys;
    /**
     * Set once at construction in whole seconds; for example 1234567 ms becomes 1234.
     */
    private final long createdAt;

    public OpenIdConfiguration(Environment environment) {
        this.environment = environment;
        this.publicKeys = new ArrayList<>();
        this.createdAt = System.currentTimeMillis() / 1000;
    }

    /**
     * Reads values in the same order writeToParcel writes them, and rebuilds the key list as a new
     * list through JWK.CREATOR.
     */
    protected OpenIdConfiguration(Parcel in) {
        environment = (Environment) in.readSerializable();
        authorizationEndpointUrl = in.readString();
        tokenEndpointUrl = in.readString();
        endSessionEndpointUrl = in.readString();
        publicKeys = in.createTypedArrayList(JWK.CREATOR);
        createdAt = in.readLong();
    }

    public Environment getEnvironment() {
        return environment;
    }

    public void setAuthorizationEndpointUrl(String authorizationEndpointUrl) {
        this.authorizationEndpointUrl = authorizationEndpointUrl;
    }

    public String getAuthorizationEndpointUrl() {
        return authorizationEndpointUrl;
    }

    public void setTokenEndpointUrl(String tokenEndpointUrl) {
        this.tokenEndpointUrl = tokenEndpointUrl;
    }

    public String getTokenEndpointUrl() {
        return tokenEndpointUrl;
    }

    public void setEndSessionEndpointUrl(String endSessionEndpointUrl) {
        this.endSessionEndpointUrl = endSessionEndpointUrl;
    }

    public String getEndSessionEndpointUrl() {
        return endSessionEndpointUrl;
    }

    /**
     * Returns the stored list itself, so adding keys to it changes this configuration; this is how
     * the empty list made in the constructor gets filled.
     */
    public List<JWK> getPublicKeys() {
        return publicKeys;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(environment);
        dest.writeString(authorizationEndpointUrl);
        dest.writeString(tokenEndpointUrl);
        dest.writeString(endSessionEndpointUrl);
        dest.writeTypedList(publicKeys);
        dest.writeLong(createdAt);
    }

    @Override
    public String toString() {
        // Prints only the number of keys, not the keys themselves.
        return "OpenIdConfiguration{" +
                "environment=" + environment +
                ", authorizationEndpointUrl='" + authorizationEndpointUrl + '\'' +
                ", tokenEndpointUrl='" + tokenEndpointUrl + '\'' +
                ", endSessionEndpointUrl='" + endSessionEndpointUrl + '\'' +
                ", publicKeys.size=" + publicKeys.size() +
                ", createdAt=" + createdAt +
                '}';
    }
}
