/*
 * Both directions work wholly in memory and turn every caught failure into a
 * Base64SerializerException, which keeps the original as its cause.
 */
package de.cyteria.androidsdk.internal;

import android.util.Base64;

import de.cyteria.androidsdk.exceptions.Base64SerializerException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Turns a Serializable into a one-line base64 string (Java serialization) and back, so that it
 * can be kept in SharedPreferences.
 */
public class Base64Serializer {

    public static String serialize(Serializable object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing before toByteArray flushes the block data that ObjectOutputStream buffers;
            // read earlier, the bytes could be cut short.
            out.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            throw new Base64SerializerException(e.toString(), e);
        }
    }

    public static Object deserialize(String serialized) {
        try {
            // IllegalArgumentException is caught below because Base64.decode throws it for text
            // that is not valid base64.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(serialized, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            throw new Base64SerializerException(e.toString(), e);
        }
    }
}
