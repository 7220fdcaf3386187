/*
 * Name and email holder, fields start empty; UserModel.updateFrom copies them.
 */
package de.zalvatra.app.model;

public class Profile {
    public String firstName = "";
    public String lastName = "";
    public String email = "";
}
