package de.cyteria.androidsdk.tokens;

import android.util.Base64;

import de.cyteria.androidsdk.JWK;
import de.cyteria.androidsdk.StandardConfiguration;
import de.cyteria.androidsdk.exceptions.IdTokenDecodeException;
import de.cyteria.androidsdk.exceptions.InvalidIdTokenException;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jws;
import io.jsonwebtoken.JwsHeader;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SigningKeyResolverAdapter;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Date;

/**
 * Represents an ID-Token.
 */
public class IdToken implements Serializable {
    private String firstName;
    private String lastName;
    private String gender;
    private String email;
    private Boolean emailVerified;
    private String accessTokenHash;
    private String issuer;
    private String audience;
    private String subject;
    private Date expiration;
    private Date issuedAt;
    private String id;
    private String rawToken;

    /**
     * Creates a new instance and populates the data fields with the id token.
     * @param idToken The id token that should be decoded.
     * @return The new instance.
     */
    public static IdToken decodeFrom(String idToken, StandardConfiguration standardConfiguration) {
        try {
            Jws<Claims> claims = Jwts.parser().setSigningKeyResolver(getSigningKeyResolver(standardConfiguration)).parseClaimsJws(idToken);
            Claims body = claims.getBody();
            IdToken newInstance = new IdToken();

            newInstance.setRawToken(idToken);
            newInstance.setId(body.get("sub", String.class));
            newInstance.setFirstName(body.get("first_name", String.class));
            newInstance.setLastName(body.get("last_name", String.class));
            newInstance.setGender(body.get("gender", String.class));
            newInstance.setEmail(body.get("email", String.class));
            newInstance.setEmailVerified(body.get("email_verified", Boolean.class));
            newInstance.setAccessTokenHash(body.get("at_hash", String.class));
            newInstance.setIssuer(body.getIssuer());
            newInstance.setAudience(body.getAudience());
            newInstance.setSubject(body.getSubject());
            newInstance.setExpiration(body.getExpiration());
            newInstance.setIssuedAt(body.getIssuedAt());

            return newInstance;
        }
        catch (JwtException e) {
            throw new InvalidIdTokenException(e.getMessage(), e);
        }
    }

    /**
     * Returns a custom signing key resolver.
     * @return The custom resolver.
     */
    private static SigningKeyResolverAdapter getSigningKeyResolver(final StandardConfiguration standardConfiguration) {
        return new SigningKeyResolverAdapter() {
            public Key resolveSigningKey(JwsHeader header, Claims claims) {
                String keyId = header.getKeyId();

                try {
                    for (JWK jwk : standardConfiguration.getOpenIdConfiguration().getPublicKeys()) {
                        if (jwk.getKid().equals(keyId)) {
                            // n and e are unsigned big-endian numbers (a modulus' first byte is 0x80 or more).
                            BigInteger modulus = new BigInteger(1, Base64.decode(jwk.getN(), Base64.URL_SAFE));
                            BigInteger exponent = new BigInteger(1, Base64.decode(jwk.getE(), Base64.URL_SAFE));

                            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
                            KeyFactory factory = KeyFactory.getInstance("RSA");

                            return factory.generatePublic(spec);
                        }
                    }
                } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
                    throw new IdTokenDecodeException(e.getMessage(), e);
                }

                throw new IdTokenDecodeException("Unknown public key.");
            }
        };
    }

    private void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Returns the first name of the user.
     * @return The first name of the user.
     */
    public String getFirstName() {
        return firstName;
    }

    private void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Returns the last name of the user.
     * @return The last name of the user.
     */
    public String getLastName() {
        return lastName;
    }

    private void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Returns the gender of the user.
     * @return The gender of the user.
     */
    public String getGender() {
        return gender;
    }

    private void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the email address of the user.
     * @return The email of the user.
     */
    public String getEmail() {
        return email;
    }

    private void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * Returns a value indicating if the email address of the user is verified.
     * @return The value.
     */
    public Boolean getEmailVerified() {
        return emailVerified;
    }

    private void setAccessTokenHash(String accessTokenHash) {
        this.accessTokenHash = accessTokenHash;
    }

    /**
     * Returns the access token hash. That value can be used to make sure that the ID and ACCESS-Token belong together.
     * @return The access token hash.
     */
    public String getAccessTokenHash() {
        return accessTokenHash;
    }

    private void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    /**
     * Returns the issuer of the token.
     * @return The issuer.
     */
    public String getIssuer() {
        return issuer;
    }

    private void setAudience(String audience) {
        this.audience = audience;
    }

    /**
     * Returns the audience of the token.
     * @return The audience.
     */
    public String getAudience() {
        return audience;
    }

    private void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the subject of the token.
     * @return The subject.
     */
    public String getSubject() {
        return subject;
    }

    private void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    /**
     * Returns the expiration date of the token.
     * @return The expiration date.
     */
    public Date getExpiration() {
        return expiration;
    }

    private void setIssuedAt(Date issuedAt) {
        this.issuedAt = issuedAt;
    }

    /**
     * Returns the issuance date of the token.
     * @return The issuance date.
     */
    public Date getIssuedAt() {
        return issuedAt;
    }

    private void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the id of the token.
     * @return The id.
     */
    public String getId() {
        return id;
    }

    private void setRawToken(String rawToken) {
        this.rawToken = rawToken;
    }

    /**
     * Returns the raw and unprocessed token.
     * @return The raw token.
     */
    public String getRawToken() {
        return rawToken;
    }

    @Override
    public String toString() {
        return "IdToken{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", gender='" + gender + '\'' +
                ", email='" + email + '\'' +
                ", emailVerified=" + emailVerified +
                ", accessTokenHash='" + accessTokenHash + '\'' +
                ", issuer='" + issuer + '\'' +
                ", audience='" + audience + '\'' +
                ", subject='" + subject + '\'' +
                ", expiration=" + expiration +
                ", issuedAt=" + issuedAt +
                ", id='" + id + '\'' +
                '}';
    }


}
