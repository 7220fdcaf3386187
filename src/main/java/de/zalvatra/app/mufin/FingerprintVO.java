/*
 * Pairs a fingerprint id with its raw bytes; createFrom builds one, and the array is stored by
 * reference, not copied.
 */
package de.zalvatra.app.mufin;

import org.json.JSONException;

public class FingerprintVO {
    public long id;
    public byte[] data;

    public static FingerprintVO createFrom(long id, byte[] fingerprint) throws JSONException {
        return new FingerprintVO().updateFrom(id, fingerprint);
    }

    private FingerprintVO updateFrom(long id, byte[] data) throws JSONException {
        this.data = data;
        this.id = id;

        return this;
    }
}
