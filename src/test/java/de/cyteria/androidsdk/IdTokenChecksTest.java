/*
 * Builds an OpenID configuration by hand with two RSA public keys, "other" and "k1", and signs
 * tokens with jjwt, so each check of IdToken.decodeFrom can be hit on its own. A token signed by
 * k1's private key and not expired decodes to its claims. A token from another key, one whose
 * payload was swapped after signing, or an expired one must raise InvalidIdTokenException, and a
 * kid missing from the key set must raise IdTokenDecodeException.
 */
package de.cyteria.androidsdk;

import android.util.Base64;

import de.cyteria.androidsdk.exceptions.IdTokenDecodeException;
import de.cyteria.androidsdk.exceptions.InvalidIdTokenException;
import de.cyteria.androidsdk.tokens.IdToken;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The checks IdToken.decodeFrom makes on an ID token: an RS256 signature by the key set's key that
 * the token's kid names, and an expiry in the future.
 */
@RunWith(RobolectricTestRunner.class)
public class IdTokenChecksTest {
    /**
     * The pair whose public half sits in the key set as "k1"; keySet makes a new one before each
     * test.
     */
    private KeyPair serverKey;
    private StandardConfiguration configuration;

    static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // 2048-bit RSA keys, as used for the RS256 signatures below.
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** The key set entry of a public key, its numbers unsigned and without leading zero bytes. */
    static JWK jwk(String kid, KeyPair keys) {
        RSAPublicKey key = (RSAPublicKey) keys.getPublic();
        return new JWK(kid, unsigned(key.getModulus()), unsigned(key.getPublicExponent()));
    }

    private static String unsigned(BigInteger value) {
        byte[] bytes = value.toByteArray();
        // toByteArray is two's complement and puts a zero byte in front when the first byte's top
        // bit is set, so a 2048-bit modulus can come out as 257 bytes; dropping it leaves the 256
        // unsigned bytes, then encoded as base64url without padding or line breaks.
        if (bytes[0] == 0) {
            bytes = Arrays.copyOfRange(bytes, 1, bytes.length);
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    @Before
    public void keySet() throws Exception {
        serverKey = newKeyPair();
        // "other" comes first, so decoding has to pick the key by kid rather than take the first
        // entry.
        OpenIdConfiguration openId = new OpenIdConfiguration(new Environment("http://localhost/sso"));
        openId.getPublicKeys().add(jwk("other", newKeyPair()));
        openId.getPublicKeys().add(jwk("k1", serverKey));
        configuration = new StandardConfiguration.Builder().setOpenIdConfiguration(openId)
                .setClientId("client").setRedirectUri("app://back").build();
    }

    /**
     * A negative expiresInSeconds gives a token that has already expired; issuer and audience
     * match the configuration built in keySet.
     */
    private static String token(String kid, KeyPair signer, long expiresInSeconds) {
        long now = System.currentTimeMillis();
        return Jwts.builder().setHeaderParam("kid", kid)
                .setIssuer("http://localhost/sso").setAudience("client").setSubject("user-1")
                .setIssuedAt(new Date(now)).setExpiration(new Date(now + expiresInSeconds * 1000))
                .claim("email", "a@example.org")
                .signWith(SignatureAlgorithm.RS256, signer.getPrivate()).compact();
    }

    @Test
    public void aTokenSignedByTheNamedKeyAndNotExpiredIsRead() {
        IdToken idToken = IdToken.decodeFrom(token("k1", serverKey, 60), configuration);
        assertEquals("user-1", idToken.getSubject());
        assertEquals("a@example.org", idToken.getEmail());
    }

    @Test
    public void aWrongSignatureAChangedPayloadOrAnUnknownKeyIsRejected() throws Exception {
        try {
            IdToken.decodeFrom(token("k1", newKeyPair(), 60), configuration);
            fail("signed by another key");
        } catch (InvalidIdTokenException expected) {
        }

        String[] parts = token("k1", serverKey, 60).split("\\.");
        // Same header and key but a different expiry, so a different payload; set between the
        // first token's header and signature, it leaves a signature that does not cover it.
        String otherPayload = token("k1", serverKey, 3600).split("\\.")[1];
        try {
            IdToken.decodeFrom(parts[0] + "." + otherPayload + "." + parts[2], configuration);
            fail("payload changed after signing");
        } catch (InvalidIdTokenException expected) {
        }

        try {
            // No key in the set is named k9, so there is nothing to verify against; this is
            // expected as a decode failure, not an invalid token.
            IdToken.decodeFrom(token("k9", serverKey, 60), configuration);
            fail("key id not in the key set");
        } catch (IdTokenDecodeException expected) {
        }
    }

    @Test
    public void anExpiredTokenIsRejected() {
        try {
            IdToken.decodeFrom(token("k1", serverKey, -60), configuration);
            fail("expired");
        } catch (InvalidIdTokenException expected) {
        }
    }
}
