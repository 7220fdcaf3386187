/*
 * Stand-in for Firebase Realtime Database's exception (firebase-database is not served): the
 * unchecked failure the app throws when its local database cannot be set up.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
