/*
 * Stand-in for Firebase's base exception (firebase-common is not served): the failure that Firebase
 * tasks and callbacks report.
 */
package com.google.firebase;

public class FirebaseException extends Exception {
    public FirebaseException(String message) {
        super(message);
    }
}
