/*
 * Stand-in for the Zendesk core SDK (com.zendesk is not served): holds the identity of the user
 * that the help centre works for.
 */
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private JwtIdentity identity;

    public synchronized void setIdentity(JwtIdentity identity) {
        this.identity = identity;
    }

    public synchronized JwtIdentity getIdentity() {
        return identity;
    }
}
