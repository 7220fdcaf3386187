/*
 * Stand-in for the Java side of the older version's native game library (Cocos2d-x, libhellocpp),
 * which is not rebuilt: its static calls keep their state in plain Java fields, with no native
 * code. The API base URL is a setting that points at the backend stand-in on this machine
 * (default http://localhost:8089/); the settings screen's override (toggleOverride,
 * setOptionalBaseUrl, toggleProtocol) moves it elsewhere, as the game did.
 * The game's part towards the app goes through TVSNativeBridge: at its start (start(), which the
 * engine runs) it registers the device with the API (the app's uuid, the access token the API gives)
 * and reports the user's hash; a login or a new registration it reports as a login change with the
 * user's names and e-mail, and a change of them (a saved profile) as a profile change. The events it is
 * handed go on to the app's tracker (EventTracker), with their weight.
 */
package de.zalvatra.app;

import de.zalvatra.app.challenges.ITVSEvent;
import de.zalvatra.app.network.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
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

    /** The login answer of the API (a user object): the user counts as logged in, and the app is told. */
    public static synchronized void finishLogin(String json) {
        loggedIn = true;
        try {
            JSONObject user = new JSONObject(json);
            emailAddress = text(user, "emailAddress");
            firstName = text(user, "firstName");
            lastName = text(user, "lastName");
            accountOverviewUrl = text(user, "accountOverviewUrl");
        } catch (JSONException e) {
            // the answer is kept as a login without user fields
        }
        tellLogin();
    }

    /** Forgets the login and registers the device anew (a new uuid), as the settings' registration asks. */
    public static synchronized void reregister() {
        forgetLogin();
        TVSNativeBridge.purgeUUID();
        TVSNativeBridge.setAccessToken(null);
        start();
    }

    private static synchronized void forgetLogin() {
        loggedIn = false;
        facebookUid = null;
        emailAddress = null;
        firstName = null;
        lastName = null;
        accountOverviewUrl = null;
    }

    /** Tells the app whether the user is logged in, and the user's names and e-mail (empty when not known). */
    private static synchronized void tellLogin() {
        TVSNativeBridge.loggedInChanged(loggedIn);
        tellProfile();
    }

    private static synchronized void tellProfile() {
        TVSNativeBridge.profileChanged(orEmpty(firstName), orEmpty(lastName), orEmpty(emailAddress));
    }

    // ---- the game's start: the device's registration

    /**
     * The game's start, which the engine runs once its surface is there. Off the game's thread, the
     * device's registration is checked with the API (GET v2/device with the uuid and access token);
     * without one, or when the API refuses it, the device is registered anew (POST v2/device with the
     * uuid, a new one if the old was refused) and its login forgotten. The answer names the user's hash
     * and account page; the app is told the hash and the login, and that the game runs.
     */
    public static void start() {
        boolean registered = TVSNativeBridge.getAccessToken() != null;
        new Thread(() -> {
            JSONObject device = registered ? request("GET", "v2/device", null) : null;
            if (device == null) {
                forgetLogin();
                if (registered) {
                    TVSNativeBridge.purgeUUID();
                    TVSNativeBridge.setAccessToken(null);
                }
                JSONObject body = new JSONObject();
                put(body, "uuid", TVSNativeBridge.getUUID());
                device = request("POST", "v2/device", body.toString());
                if (device == null) {
                    return;
                }
                TVSNativeBridge.setAccessToken(device.optString("accessToken"));
            }
            synchronized (TVSCInterface.class) {
                accountOverviewUrl = text(device, "accountOverviewUrl");
            }
            TVSNativeBridge.userIdHashUpdated(device.optString("userIdHash"));
            tellLogin();
            TVSNativeBridge.appLaunched();
        }).start();
    }

    /** A call to the API with the device's credentials, if it has them: the answer, or null if it failed or was refused. */
    private static JSONObject request(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(getApiProtocol() + getApiUrlBase() + path).openConnection();
            c.setRequestMethod(method);
            String token = TVSNativeBridge.getAccessToken();
            if (token != null) {
                String credentials = TVSNativeBridge.getUUID() + ":" + token;
                c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            if (c.getResponseCode() != 200) {
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return new JSONObject(answer.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            return null;
        }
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
        tellProfile();
    }

    public static synchronized void setFirstName(String value) {
        firstName = value;
        tellProfile();
    }

    public static synchronized void setLastName(String value) {
        lastName = value;
        tellProfile();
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
        trackTVSEvent(event("facebook", "share_completed").toString(), 1);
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

    /** Keeps the event and hands it to the app's tracker, which posts it to the API (POST tracker). */
    public static synchronized void trackTVSEvent(String json, int weight) {
        trackedEvents.add(json);
        EventTracker.send(new ITVSEvent() {
            @Override
            public int getWeight() {
                return weight;
            }

            @Override
            public boolean updateFrom(JSONObject o) {
                return false;
            }

            @Override
            public boolean toJSON(JSONObject o) throws JSONException {
                JSONObject e = new JSONObject(json);
                for (Iterator<String> keys = e.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    o.put(key, e.get(key));
                }
                return true;
            }
        });
    }

    public static synchronized void trackVideo(String eventAction, int challengeId, int campaignId, String timestamp) {
        JSONObject o = event("video", eventAction);
        put(o, "challengeId", challengeId);
        put(o, "campaignId", campaignId);
        put(o, "eventTimestampString", timestamp);
        trackTVSEvent(o.toString(), 1);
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
        trackTVSEvent(o.toString(), 1);
    }

    public static synchronized void trackAd(String eventObject, String eventAction, int challengeId, int campaignId, String timestamp) {
        JSONObject o = event(eventObject, eventAction);
        put(o, "challengeId", challengeId);
        put(o, "campaignId", campaignId);
        put(o, "eventTimestampString", timestamp);
        trackTVSEvent(o.toString(), 1);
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
        trackTVSEvent(o.toString(), 1);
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

    /** A text field of the API's answer; absent or null is empty, as the game's strings are. */
    private static String text(JSONObject o, String key) {
        return o.isNull(key) ? "" : o.optString(key);
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
