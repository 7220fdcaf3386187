package de.cyteria.androidsdk.tokens;

import de.cyteria.androidsdk.internal.Base64Serializer;

/**
 * This class can be used to serialize and deserialize a TokenSet object.
 */
public class TokenSetSerializer {
    /**
     * Serializes a TokenSet object.
     * @param tokenSet The TokenSet object that should be serialized.
     * @return The serialized TokenSet object.
     */
    public String serialize(TokenSet tokenSet) {
        return Base64Serializer.serialize(tokenSet);
    }

    /**
     * Deserializes a TokenSet object.
     * @param tokenSet The serialized TokenSet object that should be deserialized.
     * @return The deserialized TokenSet object.
     */
    public TokenSet deserialize(String tokenSet) {
        return (TokenSet)Base64Serializer.deserialize(tokenSet);
    }
}
