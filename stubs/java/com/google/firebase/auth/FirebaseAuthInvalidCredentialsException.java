/*
 * Stand-in for Firebase Auth's invalid-credentials failure (firebase-auth is not served): a wrong
 * or expired SMS code, an unknown verification, or a malformed phone number.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
