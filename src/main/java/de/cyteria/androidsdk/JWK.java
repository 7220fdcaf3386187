package de.cyteria.androidsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One RSA public key of the server's key set: key id, and modulus and exponent as base64url
 * strings. IdToken picks the key by the token header's kid. Serializable as well, because
 * OpenIdConfiguration, which holds the keys, is.
 */
public class JWK implements Parcelable, Serializable {

    public static final Creator<JWK> CREATOR = new Creator<JWK>() {
        @Override
        public JWK createFromParcel(Parcel in) {
            return new JWK(in);
        }

        @Override
        public JWK[] newArray(int size) {
            return new JWK[size];
        }
    };

    private final String kid;
    private final String n;
    private final String e;

    public JWK(String kid, String n, String e) {
        this.kid = kid;
        this.n = n;
        this.e = e;
    }

    /**
     * The read order must match writeToParcel: kid, n, e.
     */
    protected JWK(Parcel in) {
        kid = in.readString();
        n = in.readString();
        e = in.readString();
    }

    public String getKid() {
        return kid;
    }

    public String getN() {
        return n;
    }

    public String getE() {
        return e;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kid);
        dest.writeString(n);
        dest.writeString(e);
    }

    @Override
    public String toString() {
        return "JWK{" +
                "kid='" + kid + '\'' +
                '}';
    }
}
