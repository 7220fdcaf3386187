/*
 * Stand-in for the Usercentrics consent SDK's error (Usercentrics is not served).
 */
package com.usercentrics.sdk;

public class UsercentricsError extends Exception {
    UsercentricsError(String message) {
        super(message);
    }
}
