/*
 * Part of the backend stand-in: reads a compact JSON Web Token and checks an HS256 signature, for the
 * tokens the app signs (one-off token request, redeem_token events) and the claims of sign-in tokens;
 * signs and checks the RS256 tokens of the sign-in servers (SsoApi, Auth0Api) and lists their key.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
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

    /** The claims signed with RS256 under keys, the header naming kid. */
    static String signRs256(KeyPair keys, String kid, JsonObject claims) {
        JsonObject header = new JsonObject();
        header.addProperty("alg", "RS256");
        header.addProperty("typ", "JWT");
        header.addProperty("kid", kid);
        String input = SsoApi.base64Url(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + SsoApi.base64Url(claims.toString().getBytes(StandardCharsets.UTF_8));
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(keys.getPrivate());
            signature.update(input.getBytes(StandardCharsets.US_ASCII));
            return input + "." + SsoApi.base64Url(signature.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The claims of a token signed with RS256 under keys, or null when the signature does not hold. */
    static JsonObject verifiedRs256(KeyPair keys, String token) {
        Jwt jwt = parse(token);
        if (jwt == null) {
            return null;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(keys.getPublic());
            signature.update(jwt.signedPart.getBytes(StandardCharsets.US_ASCII));
            return signature.verify(jwt.signature) ? jwt.claims : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** The JSON Web Key Set that lists the public key of keys under kid. */
    static JsonObject jwks(KeyPair keys, String kid) {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        JsonObject jwk = new JsonObject();
        jwk.addProperty("kty", "RSA");
        jwk.addProperty("use", "sig");
        jwk.addProperty("alg", "RS256");
        jwk.addProperty("kid", kid);
        jwk.addProperty("n", SsoApi.base64UrlUInt(key.getModulus()));
        jwk.addProperty("e", SsoApi.base64UrlUInt(key.getPublicExponent()));
        JsonArray list = new JsonArray();
        list.add(jwk);
        JsonObject set = new JsonObject();
        set.add("keys", list);
        return set;
    }

    String claim(String name) {
        return AppData.text(claims, name);
    }
}
