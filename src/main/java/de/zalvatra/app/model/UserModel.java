/*
 * Observable user fields held as Property objects; AppModel owns one final instance, and
 * updateFrom copies a Profile's name and email in while leaving smilePoints unchanged.
 */
package de.zalvatra.app.model;

import de.belvivel.bindings.properties.Property;

public class UserModel {

    public final Property<String> firstName = Property.create("");
    public final Property<String> lastName = Property.create("");
    public final Property<String> email = Property.create("");
    public final Property<Long> smilePoints = Property.create(0l);

    public void updateFrom(Profile profile) {
        firstName.set(profile.firstName);
        lastName.set(profile.lastName);
        email.set(profile.email);
    }
}
