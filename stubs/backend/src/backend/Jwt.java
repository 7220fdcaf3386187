/*
 * Part of the backend stand-in: reads a compact JSON Web Token and checks an HS256 signature, for the
 * tokens the app signs (one-off token request, redeem_token events) and the claims of sign-in tokens.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Jwt {
    final JsonObject header;
    final JsonObject claims;
    private final String signedPart;
    private final byte[] signature;

    private Jwt(JsonObject header, JsonObject claims, String signedPart, byte[] signature) {
        this.header = header;
        this.claims = claims;
        this.signedPart = signedPart;
        this.signature = signature;
    }

    /** The token's parts, or null when token is no compact JWT. */
    static Jwt parse(String token) {
        if (token == null) {
            return null;
        }
        String[] parts = token.trim().split("\\.", -1);
        if (parts.length != 3) {
            return null;
        }
        try {
            Base64.Decoder dec = Base64.getUrlDecoder();
            JsonObject header = JsonParser.parseString(new String(dec.decode(parts[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject claims = JsonParser.parseString(new String(dec.decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return new Jwt(header, claims, parts[0] + "." + parts[1], dec.decode(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** True when the header names HS256 and the signature is the HMAC-SHA256 of the first two parts under secret. */
    boolean signedWith(String secret) {
        if (!"HS256".equals(AppData.text(header, "alg"))) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] expected = mac.doFinal(signedPart.getBytes(StandardCharsets.US_ASCII));
            return MessageDigest.isEqual(expected, signature);
        } catch (Exception e) {
            return false;
        }
    }

    String claim(String name) {
        return AppData.text(claims, name);
    }
}
