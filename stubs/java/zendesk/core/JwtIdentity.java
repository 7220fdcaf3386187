/*
 * Stand-in for the Zendesk core SDK's JWT identity (com.zendesk is not served): the user's
 * identifier.
 */
package zendesk.core;

public class JwtIdentity {
    private final String jwtUserIdentifier;

    public JwtIdentity(String jwtUserIdentifier) {
        this.jwtUserIdentifier = jwtUserIdentifier;
    }

    @Override
    public String toString() {
        return "JwtIdentity{" + jwtUserIdentifier + "}";
    }
}
