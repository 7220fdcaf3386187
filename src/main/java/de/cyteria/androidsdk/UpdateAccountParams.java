package de.cyteria.androidsdk;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * AccountClient client parameters for account update endpoint.
 * <p>
 * Used by: {@link AccountClient} method {@link AccountClient#updateAccount(UpdateAccountParams, de.cyteria.androidsdk.handlers.EndpointAsyncResponseHandler)}.
 */
public class UpdateAccountParams {

    private final String salutation;
    private final String userName;
    private final String firstName;
    private final String lastName;
    private final String nickName;
    private final String gender;
    private final Date birthdate;
    private final String preferredLanguage;
    private final String phoneNumber;

    /**
     * Values are copied once from the builder. The Date is kept by reference, so changing the
     * caller's Date later changes what is sent.
     */
    private UpdateAccountParams(Builder builder) {
        this.salutation = builder.salutation;
        this.userName = builder.userName;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.nickName = builder.nickName;
        this.gender = builder.gender;
        this.birthdate = builder.birthdate;
        this.preferredLanguage = builder.preferredLanguage;
        this.phoneNumber = builder.phoneNumber;
    }

    /**
     * Null fields are left out of the form entirely. An empty string is not null and is sent as an
     * empty value. A params object with nothing set produces an empty form body.
     */
    RequestBody getRequestBody() {

        final FormEncodingBuilder body = new FormEncodingBuilder();
        addIfNotNull(body, "salutation", this.salutation);
        // The form names differ from the Java names: userName becomes "username" and nickName
        // becomes "nickname".
        addIfNotNull(body, "username", this.userName);
        addIfNotNull(body, "first_name", this.firstName);
        addIfNotNull(body, "last_name", this.lastName);
        addIfNotNull(body, "nickname", this.nickName);
        addIfNotNull(body, "gender", this.gender);
        addIfNotNull(body, "preferred_language", this.preferredLanguage);
        addIfNotNull(body, "phone_number", this.phoneNumber);

        if (this.birthdate != null) {
            // A new formatter on each call, since SimpleDateFormat is not thread-safe. It formats
            // in the default time zone, so a moment at 23:30 UTC is formatted as the next calendar
            // day on a device set to UTC+2. Output looks like "1990-05-17".
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            body.add("birthdate", dateFormat.format(this.birthdate));
        }
        return body.build();
    }

    private void addIfNotNull(FormEncodingBuilder body, String finalFieldName, String field) {
        if (field != null) {
            body.add(finalFieldName, field);
        }
    }

    public enum Gender {
        MALE, FEMALE
    }

    /**
     * Builder class to create an immutable {@link UpdateAccountParams} object.
     * <p>
     * This is used to provide updates for AccountClient account information.
     */
    public static class Builder {

        private String firstName;
        private String lastName;
        private String salutation;
        private String userName;
        private String nickName;
        private String gender;
        private Date birthdate;
        private String preferredLanguage;
        private String phoneNumber;

        /**
         * Sets the first name to be updated.
         *
         * @param firstName First name.
         * @return This (fluent pattern)
         */
        public Builder setFirstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        /**
         * Sets the last name to be updated.
         *
         * @param lastName Last name.
         * @return This (fluent pattern)
         */
        public Builder setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        /**
         * Sets salutation to be updated.
         *
         * @param salutation Salutation.
         * @return This (fluent pattern)
         */
        public Builder setSalutation(String salutation) {
            this.salutation = salutation;
            return this;
        }

        /**
         * Set the user name to update.
         *
         * @param userName User name.
         * @return This (fluent pattern)
         */
        public Builder setUserName(String userName) {
            this.userName = userName;
            return this;
        }

        /**
         * Set the nick name to update.
         *
         * @param nickName Nick name.
         * @return This (fluent pattern)
         */
        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        /**
         * Set the preferred language to update (de/en/...).
         *
         * @param preferredLanguage The preferred language.
         * @return This (fluent pattern)
         */
        public Builder setPreferredLanguage(String preferredLanguage) {
            this.preferredLanguage = preferredLanguage;
            return this;
        }

        /**
         * Set phone number to be updated.
         *
         * @param phoneNumber Phone number.
         * @return This (fluent pattern)
         */
        public Builder setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        /**
         * Set the gender to update.
         *
         * @param gender The gender.
         * @return This (fluent pattern)
         */
        public Builder setGender(Gender gender) {
            // Stored as the lowercase enum name, so MALE becomes "male". A null gender throws
            // NullPointerException here instead of clearing the field.
            this.gender = gender.toString().toLowerCase();
            return this;
        }

        /**
         * Set the birthdate to update.
         *
         * @param birthdate The birthdate.
         * @return This (fluent pattern)
         */
        public Builder setBirthdate(Date birthdate) {
            this.birthdate = birthdate;
            return this;
        }

        /**
         * Build the {@link UpdateAccountParams} object.
         * <p>
         * All the defined values will be sent to the endpoint.
         *
         * @return Assembled and immutable {@link UpdateAccountParams} object.
         */
        public UpdateAccountParams build() {
            // No validation happens here, so any combination of fields, including none, is
            // accepted.
            return new UpdateAccountParams(this);
        }

    }

}
