/*
 * Stand-in for the Branch SDK's error (Branch 5.x is not served): why a session has no deep-link
 * parameters.
 */
package io.branch.referral;

public class BranchError {
    private final String message;

    BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
