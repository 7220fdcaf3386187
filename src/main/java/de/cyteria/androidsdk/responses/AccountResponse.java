package de.cyteria.androidsdk.responses;

import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import de.cyteria.androidsdk.internal.EndpointResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response from the endpoint that returns user's account information
 */
public class AccountResponse extends EndpointResponse {

    /**
     * user id
     */
    private String id;

    /**
     * tracking id
     */
    private String trackingId;

    /**
     * original user id
     */
    private String originalId;

    /**
     * unsubscribe token
     */
    private String unsubscribeToken;

    /**
     * google identities
     */
    private List<String> googleIdentities = new ArrayList<>();

    /**
     * facebook identities
     */
    private List<String> facebookIdentities = new ArrayList<>();

    /**
     * user first name
     */
    private String firstName;

    /**
     * user last name
     */
    private String lastName;

    /**
     * user nickname
     */
    private String nickname;

    /**
     * username
     */
    private String username;

    /**
     * salutation
     */
    private String salutation;

    /**
     * gender
     */
    private String gender;

    /**
     * user preferred language
     */
    private String preferredLanguage;

    /**
     * phone number
     */
    private String phoneNumber;

    /**
     * indicates whether phone number is verified
     */
    private String phoneNumberVerified;

    /**
     * primary email
     */
    private String email;

    /**
     * primary email id
     */
    private String primaryEmailId;

    /**
     * is primary email verified?
     */
    private String emailVerified;

    /**
     * Scalar fields are overwritten, but the identity lists are only appended to, so calling this
     * twice on one instance lists each identity twice.
     */
    @Override
    public void populateFrom(String rawBody) throws JSONException {
        setRawBody(rawBody);
        JSONObject jsonBody = JSONObjectInstrumentation.init(rawBody);
        // "_id" is the only required key. getString throws JSONException when it is absent, which
        // leaves every later field at its previous value while the raw body is already stored.
        setId(jsonBody.getString("_id"));
        setTrackingId(jsonBody.optString("_id", null));
        setOriginalId(jsonBody.optString("original_id", null));

        // optString with a null fallback gives null for an absent key. Non-string values come back
        // as their text, so a JSON true becomes "true".
        setUnsubscribeToken(jsonBody.optString("unsubscribe_token", null));

        // A missing or non-object "identities" leaves both lists as they were, which is empty on a
        // fresh instance. A missing provider array is skipped the same way.
        JSONObject jsonIdentities = jsonBody.optJSONObject("identities");
        if (jsonIdentities != null) {
            JSONArray googleIdentities = jsonIdentities.optJSONArray("google");
            if (googleIdentities != null) {
                for (int i = 0; i < googleIdentities.length(); ++i) {
                    // Non-string entries are stored as their text. An element that cannot be read
                    // makes getString throw, and entries already added stay in the list.
                    this.googleIdentities.add(googleIdentities.getString(i));
                }
            }
            JSONArray facebookIdentities = jsonIdentities.optJSONArray("facebook");
            if (facebookIdentities != null) {
                for (int i = 0; i < facebookIdentities.length(); ++i) {
                    this.facebookIdentities.add(facebookIdentities.getString(i));
                }
            }
        }

        setFirstName(jsonBody.optString("first_name", null));
        setLastName(jsonBody.optString("last_name", null));
        setNickname(jsonBody.optString("nickname", null));
        setUsername(jsonBody.optString("username", null));
        setSalutation(jsonBody.optString("salutation", null));
        setGender(jsonBody.optString("gender", null));
        setPreferredLanguage(jsonBody.optString("preferred_language", null));

        setPhoneNumber(jsonBody.optString("phone_number", null));
        // Verification flags are kept as strings such as "true" or "false" and are not parsed to
        // booleans.
        setPhoneNumberVerified(jsonBody.optString("phone_number_verified", null));

        setEmail(jsonBody.optString("email", null));
        setPrimaryEmailId(jsonBody.optString("email_id", null));
        // Same string form as the phone flag; null when the key is absent.
        setEmailVerified(jsonBody.optString("email_verified", null));
    }

    private void setId(String id) {
        this.id = id;
    }

    /**
     * Get user's id
     *
     * @return user's id
     */
    public String getId() {
        return id;
    }

    private void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Get user's tracking id
     *
     * @return user's tracking id
     */
    public String getTrackingId() {
        return trackingId;
    }

    private void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    /**
     * Get user's original id
     *
     * @return user's original id
     */
    public String getOriginalId() {
        return originalId;
    }

    private void setUnsubscribeToken(String unsubscribeToken) {
        this.unsubscribeToken = unsubscribeToken;
    }

    /**
     * Get user's unsubscribe token
     *
     * @return user's unsubscribe token
     */
    public String getUnsubscribeToken() {
        return unsubscribeToken;
    }

    private void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Get user's first name
     *
     * @return user's first name
     */
    public String getFirstName() {
        return firstName;
    }

    private void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Get user's last name
     *
     * @return user's last name
     */
    public String getLastName() {
        return lastName;
    }

    private void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Get user's nickname
     *
     * @return user's nickname
     */
    public String getNickname() {
        return nickname;
    }

    private void setUsername(String username) {
        this.username = username;
    }

    /**
     * Get user's username
     *
     * @return user's username
     */
    public String getUsername() {
        return username;
    }

    private void setSalutation(String salutation) {
        this.salutation = salutation;
    }

    /**
     * Get user's salutation
     *
     * @return user's salutation
     */
    public String getSalutation() {
        return salutation;
    }

    private void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Get user's gender
     *
     * @return user's gender
     */
    public String getGender() {
        return gender;
    }

    private void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    /**
     * Get user's preferred language
     *
     * @return user's preferred language
     */
    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    private void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Get user's phone number
     *
     * @return user's phone number
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    private void setPhoneNumberVerified(String phoneNumberVerified) {
        this.phoneNumberVerified = phoneNumberVerified;
    }

    /**
     * Get info whether user's phone number is verified
     *
     * @return value telling whether user's phone number is verified
     */
    public String getPhoneNumberVerified() {
        return phoneNumberVerified;
    }

    /**
     * Set user's google identities
     *
     * @param googleIdentities
     */
    public void setGoogleIdentities(List<String> googleIdentities) {
        // Stores the given list itself, so later populateFrom calls append into the caller's list.
        this.googleIdentities = googleIdentities;
    }


    /**
     * Get list of google identities
     *
     * @return list of google identities
     */
    public List<String> getGoogleIdentities() {
        // Returns the live list, so changes made by the caller show up here and in toString.
        return googleIdentities;
    }

    /**
     * Get list of facebook identities
     *
     * @return list of facebook identities
     */
    public List<String> getFacebookIdentities() {
        return facebookIdentities;
    }

    /**
     * Set user's facebook identities
     *
     * @param facebookIdentities
     */
    public void setFacebookIdentities(List<String> facebookIdentities) {
        // Stores the given list itself, so later populateFrom calls append into the caller's list.
        this.facebookIdentities = facebookIdentities;
    }

    private void setEmail(String email) {
        this.email = email;
    }

    /**
     * Get user's email
     *
     * @return user's email
     */
    public String getEmail() {
        return email;
    }

    private void setPrimaryEmailId(String primaryEmailId) {
        this.primaryEmailId = primaryEmailId;
    }

    /**
     * Get user's primary email id
     *
     * @return user's primary email id
     */
    public String getPrimaryEmailId() {
        return primaryEmailId;
    }

    private void setEmailVerified(String emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * Get info whether user's email is verified
     *
     * @return value telling whether user's email is verified
     */
    public String getEmailVerified() {
        return emailVerified;
    }

    /**
     * The output includes the unsubscribe token, email and phone number, so it carries personal
     * data wherever it is logged.
     */
    @Override
    public String toString() {
        return "AccountResponse{" +
                "id='" + id + '\'' +
                ", trackingId='" + trackingId + '\'' +
                ", originalId='" + originalId + '\'' +
                ", unsubscribeToken='" + unsubscribeToken + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", nickname='" + nickname + '\'' +
                ", username='" + username + '\'' +
                ", salutation='" + salutation + '\'' +
                ", gender='" + gender + '\'' +
                ", preferredLanguage='" + preferredLanguage + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", phoneNumberVerified='" + phoneNumberVerified + '\'' +
                ", googleIdentities=" + googleIdentities +
                ", facebookIdentities=" + facebookIdentities +
                ", email='" + email + '\'' +
                ", primaryEmailId='" + primaryEmailId + '\'' +
                ", emailVerified='" + emailVerified + '\'' +
                '}';
    }


}
