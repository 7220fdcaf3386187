/*
 * Stand-in for the Java side of the older version's native game library (Cocos2d-x, libhellocpp),
 * which is not rebuilt: its static calls keep their state in plain Java fields, with no native
 * code. The API base URL is a setting that points at the backend stand-in on this machine
 * (default http://localhost:8089/); the settings screen's override (toggleOverride,
 * setOptionalBaseUrl, toggleProtocol) moves it elsewhere, as the game did.
 */
package de.zalvatra.app;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TVSCInterface {
    /** The API the app uses unless the override is on: host, port and path, ending with a slash. */
    public static final String API_URL_BASE = "localhost:8089/";
    public static final String API_PROTOCOL = "http://";

    private static boolean overrideAPI;
    private static boolean optionalProtocolHTTPS;
    private static String optionalBaseUrl = API_URL_BASE;

    /** Values the game was built with: the Flurry key (for the Flurry stand-in, stubs/java/com/flurry). */
    private static final Map<String, String> nativeConfig = new HashMap<>();
    static {
        nativeConfig.put("kFLURRY_ID_ANDROID", "zalvatra-old-android");
    }

    private static boolean loggedIn;
    private static boolean termsAccepted;
    private static String facebookUid;
    private static String emailAddress;
    private static String firstName;
    private static String lastName;
    private static String accountOverviewUrl;
    private static String pushToken;
    private static String crashDumpPath;
    private static boolean animationRunning = true;

    /** Every event handed to the game's tracker, as JSON text, oldest first. */
    private static final List<String> trackedEvents = new ArrayList<>();
    /** Challenges the game was told are completed, by id. */
    private static final List<Integer> completedChallenges = new ArrayList<>();
    /** Campaigns the game was told to drop, by id. */
    private static final List<Integer> removedCampaigns = new ArrayList<>();
    private static final List<Integer> detectedSpots = new ArrayList<>();
    private static boolean challengeActive;
    /** How often the game was told its active challenge was closed without completion. */
    private static int closedChallenges;

    // ---- API endpoint settings

    public static synchronized String getApiProtocol() {
        if (overrideAPI) {
            return optionalProtocolHTTPS ? "https://" : "http://";
        }
        return API_PROTOCOL;
    }

    public static synchronized String getApiUrlBase() {
        return overrideAPI ? optionalBaseUrl : API_URL_BASE;
    }

    public static synchronized boolean isOverrideAPI() {
        return overrideAPI;
    }

    public static synchronized void toggleOverride() {
        overrideAPI = !overrideAPI;
    }

    public static synchronized boolean isOptionalProtocolHTTPS() {
        return optionalProtocolHTTPS;
    }

    public static synchronized void toggleProtocol() {
        optionalProtocolHTTPS = !optionalProtocolHTTPS;
    }

    public static synchronized String getOptionalBaseUrl() {
        return optionalBaseUrl;
    }

    public static synchronized void setOptionalBaseUrl(String url) {
        optionalBaseUrl = url;
    }

    public static synchronized String getNativeConfigString(String key) {
        String value = nativeConfig.get(key);
        return value != null ? value : "";
    }

    // ---- user

    public static synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    /** The login answer of the API (a user object): the user counts as logged in. */
    public static synchronized void finishLogin(String json) {
        loggedIn = true;
        try {
            JSONObject user = new JSONObject(json);
            emailAddress = user.optString("emailAddress", emailAddress);
            firstName = user.optString("firstName", firstName);
            lastName = user.optString("lastName", lastName);
            accountOverviewUrl = user.optString("accountOverviewUrl", accountOverviewUrl);
        } catch (JSONException e) {
            // the answer is kept as a login without user fields
        }
    }

    /** Forgets the login, as a new registration of the device does. */
    public static synchronized void reregister() {
        loggedIn = false;
        facebookUid = null;
        emailAddress = null;
        firstName = null;
        lastName = null;
        accountOverviewUrl = null;
    }

    public static synchronized void fblogincomplete(String fbUserId, String accessToken, String tokenExpiry, String email,
                                                    String first, String last) {
        facebookUid = fbUserId;
        emailAddress = email;
        firstName = first;
        lastName = last;
    }

    public static synchronized String getFacebookUid() {
        return facebookUid;
    }

    public static synchronized void setEmailAddress(String value) {
        emailAddress = value;
    }

    public static synchronized void setFirstName(String value) {
        firstName = value;
    }

    public static synchronized void setLastName(String value) {
        lastName = value;
    }

    /** The user's account page: the one the login named, else the API's base. */
    public static synchronized String getAccountOverviewUrl() {
        return accountOverviewUrl != null && !accountOverviewUrl.isEmpty() ? accountOverviewUrl : getApiProtocol() + getApiUrlBase();
    }

    public static synchronized boolean getTermsAccepted() {
        return termsAccepted;
    }

    public static synchronized void setTermsAccepted(boolean accepted) {
        termsAccepted = accepted;
    }

    public static synchronized void updatePushToken(String token) {
        pushToken = token;
    }

    /** The advertising id became known (AppModel.advertisingId); the game reads it from there. */
    public static void androidadid() {
    }

    // ---- challenges and campaigns

    public static synchronized void completeChallenge(int challengeId, boolean forceOnBackStack, boolean completeImmediately) {
        completedChallenges.add(challengeId);
        challengeActive = false;
    }

    public static synchronized void completeActiveChallenge(boolean forceOnBackStack) {
        challengeActive = false;
    }

    public static synchronized void closeActiveChallenge() {
        challengeActive = false;
        closedChallenges++;
    }

    /** The challenges the game was told are completed, oldest first. */
    public static synchronized List<Integer> getCompletedChallenges() {
        return Collections.unmodifiableList(new ArrayList<>(completedChallenges));
    }

    public static synchronized int getClosedChallenges() {
        return closedChallenges;
    }

    public static synchronized void completeFbChallenge(int fbShareId) {
        completedChallenges.add(fbShareId);
    }

    public static synchronized void completeFbHintShare(int fbShareId) {
        completedChallenges.add(fbShareId);
    }

    public static synchronized void fbShareCompleted(int fbShareId) {
        trackedEvents.add(event("facebook", "share_completed").toString());
    }

    public static synchronized void removeCampaignFromStack(int campaignId) {
        removedCampaigns.add(campaignId);
    }

    public static synchronized void spotDetected(int fingerprintId) {
        detectedSpots.add(fingerprintId);
    }

    /** Content is loaded from the API on demand here; nothing is cached to refresh. */
    public static void updateContents() {
    }

    public static synchronized void onBack() {
        challengeActive = false;
    }

    public static synchronized void startAnimation() {
        animationRunning = true;
    }

    public static synchronized void stopAnimation() {
        animationRunning = false;
    }

    // ---- tracking

    public static synchronized void trackTVSEvent(String json, int weight) {
        trackedEvents.add(json);
    }

    public static synchronized void trackVideo(String eventAction, int challengeId, int campaignId, String timestamp) {
        JSONObject o = event("video", eventAction);
        put(o, "challengeId", challengeId);
        put(o, "campaignId", campaignId);
        put(o, "eventTimestampString", timestamp);
        trackedEvents.add(o.toString());
    }

    public static synchronized void trackSmartStream(String eventAction, int challengeId, int campaignId, String filename,
                                                     String url, String uid, String timestamp) {
        JSONObject o = event("smartstream", eventAction);
        put(o, "challengeId", challengeId);
        put(o, "campaignId", campaignId);
        put(o, "filename", filename);
        put(o, "url", url);
        put(o, "uid", uid);
        put(o, "eventTimestampString", timestamp);
        trackedEvents.add(o.toString());
    }

    public static synchronized void trackAd(String eventObject, String eventAction, int challengeId, int campaignId, String timestamp) {
        JSONObject o = event(eventObject, eventAction);
        put(o, "challengeId", challengeId);
        put(o, "campaignId", campaignId);
        put(o, "eventTimestampString", timestamp);
        trackedEvents.add(o.toString());
    }

    public static synchronized void trackAdjustAttributionChanged(String trackerToken, String trackerName, String network,
                                                                  String campaign, String adgroup, String creative) {
        JSONObject o = event("adjust", "attribution_changed");
        put(o, "trackerToken", trackerToken);
        put(o, "trackerName", trackerName);
        put(o, "network", network);
        put(o, "campaign", campaign);
        put(o, "adgroup", adgroup);
        put(o, "creative", creative);
        trackedEvents.add(o.toString());
    }

    /** The events the game was handed, oldest first. */
    public static synchronized List<String> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }

    // ---- crashes

    /** Where native crash dumps go; no native code writes any here. */
    public static synchronized void setUpBreakpad(String path) {
        crashDumpPath = path;
    }

    /** The settings screen's forced crash: ends the app as the native one did. */
    public static void createCrash() {
        throw new IllegalStateException("crash forced from the settings");
    }

    private static JSONObject event(String eventObject, String eventAction) {
        JSONObject o = new JSONObject();
        put(o, "eventObject", eventObject);
        put(o, "eventAction", eventAction);
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
