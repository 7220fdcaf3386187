package de.cyteria.androidsdk.internal;

import android.util.Base64;

import de.cyteria.androidsdk.exceptions.SecretProofException;
import de.cyteria.androidsdk.tokens.AccessToken;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers for signing requests, building client credentials and creating random values.
 */
public class Utils {
    /**
     * Compute the proof based on given access token and 7pass client secret
     *
     * @param clientSecret 7pass client secret
     * @param accessToken  7pass access token
     * @return string containing proof
     */
    public static String computeProof(String clientSecret, AccessToken accessToken) {
        try {
            // HMAC-SHA256 keyed with the client secret over the access token string. The 32-byte
            // result becomes 64 lowercase hex characters. Both strings are encoded with the
            // platform default charset.
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec sk = new SecretKeySpec(clientSecret.getBytes(), mac.getAlgorithm());
            mac.init(sk);
            byte[] result = mac.doFinal(accessToken.get().getBytes());
            return bytesToHex(result);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // Rethrows the checked crypto exceptions unchecked, so callers need no throws clause.
            throw new SecretProofException(e.getMessage(), e);
        }
    }

    final protected static char[] hexArray = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            // Masking stops sign extension. Byte 0xAF reads as -81, which would index outside the
            // table; masked it is 175, giving "a" then "f".
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Encode 7pass client ID and secret as base64 encoded string
     *
     * @param clientId     7pass client ID
     * @param clientSecret 7pass client secret
     * @return base64 encoded string combining client ID and client secret
     */
    public static String getAuthorizationBasicHeader(String clientId, String clientSecret) {
        String info = String.format("%s:%s", clientId, clientSecret);
        // NO_WRAP keeps the value on one line so it fits in a header. For example, "id" and
        // "secret" give "Basic aWQ6c2VjcmV0".
        String encoded = Base64.encodeToString(info.getBytes(), Base64.NO_WRAP);
        return "Basic " + encoded;
    }

    public static String generateRandomString() {
        // Two random UUIDs joined by a hyphen, always 73 characters long.
        return UUID.randomUUID().toString() + "-" + UUID.randomUUID().toString();
    }

}
