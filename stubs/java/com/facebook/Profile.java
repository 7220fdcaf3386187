/*
 * Stand-in for the Facebook SDK 4.x (login, share, core), whose served build calls Facebook's servers
 * as soon as it starts; no setting moves them to this machine, and they are not here. So no login
 * succeeds (a login ends with an error), no access token or profile becomes current, a Graph request
 * answers with an error, and the share dialog cannot show link content.
 */
package com.facebook;

/** A user's public profile; none becomes current here. */
public final class Profile {
    private final String id;
    private final String firstName;
    private final String lastName;

    Profile(String id, String firstName, String lastName) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}
