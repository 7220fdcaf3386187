/*
 * Holds app-wide state in one instance that is built when the class loads: flags, identifiers,
 * fingerprint sets and many Rx subjects and Signal2 channels through which components publish and
 * subscribe to events. The constructor builds the crash-upload client once. init must run first,
 * since save reads applicationContext; it loads the stored user id, making and saving a new random
 * one when none exists, and loads the stored access token. resetUUID and setAccessToken change the
 * in-memory value and its preferences entry together.
 */
package de.zalvatra.app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.adjust.sdk.AdjustAttribution;
import com.facebook.AccessToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import de.belvivel.bindings.properties.Property;
import de.sm.signals.Signal2;
import de.zalvatra.app.hockey.HockeyService;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.mufin.FingerprintsChangedEvent;
import de.zalvatra.app.mufin.SpotDetectedEvent;
import de.zalvatra.app.mufin.StartRecordingEvent;
import de.zalvatra.app.mufin.StopRecordingEvent;
import de.zalvatra.app.signals.FbLoginCompletedEvent;
import de.zalvatra.app.signals.ShareFacebookEvent;
import de.zalvatra.app.signals.ShowWebViewMargins;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentSkipListSet;

import retrofit.RestAdapter;

import rx.subjects.PublishSubject;

public class AppModel {

    /**
     * Permission names passed to a Facebook login request.
     */
    public  static final List<String> FB_PERMISSIONS = Arrays.asList("public_profile", "email");
    public static final String AERSERV_TEST_PLC     = "YOUR_AERSERV_TEST_PLC";
    public static final String AERSERV_LIVE_PLC     = "YOUR_AERSERV_LIVE_PLC";
    /**
     * True only on API level 17 or higher, and evaluated once when the class loads.
     */
    public static final boolean aerServEnabled      = Build.VERSION.SDK_INT >= 17;


    
    public MixpanelAPI mixpanel = null;
    /**
     * Created during class initialization, so instance() never returns null and the constructor's
     * Retrofit build runs at that moment.
     */
    private static AppModel _instance = new AppModel();

    public boolean appIsLaunched;

    /**
     * Defaults are not release and debug; these are two separate fields, and nothing in this class
     * keeps them opposite.
     */
    public boolean isRelease = false;
    public boolean isDebug = true;

    /**
     * Set by init; save reads it, so resetUUID and setAccessToken depend on init having run.
     */
    public Context applicationContext = null;

    public boolean isForeground = false;
    public String advertisingId = null;
    public String version = null;

    public boolean skipAdsNextPlay = false;


    // This is necessary for Crash logging
    public String HOCKEY_APP_ID;
    public int fullscreenPlacementId;

    //region Facebook related variables
    public String facebookApplicationID = "";
    public com.facebook.AccessToken fbAccessToken;
    //endregion

    //region properties that may be observed
    public final Signal2<SpotDetectedEvent> spotDetected = new Signal2<>(SpotDetectedEvent.class);
    public final Signal2<FingerprintsChangedEvent> fingerprintsChanged =  new Signal2<>(FingerprintsChangedEvent.class);
    public final Signal2<StartRecordingEvent> startRecording =  new Signal2<>(StartRecordingEvent.class);
    public final Signal2<StopRecordingEvent> stopRecording =  new Signal2<>(StopRecordingEvent.class);

    /**
     * A PublishSubject passes on only values emitted after a subscriber joins; earlier emissions
     * are not replayed to late subscribers.
     */
    public final PublishSubject<String> apidReceived = PublishSubject.create();

    public final PublishSubject<Integer> removeCampaignFromStack = PublishSubject.create();
    public final PublishSubject<ShowWebViewMargins> showWebViewMargins = PublishSubject.create();
    public final PublishSubject<Long> addFingerprint = PublishSubject.create();
    public final PublishSubject<Void> fpnotify = PublishSubject.create();
    public final PublishSubject<ShareFacebookEvent> shareFacebook = PublishSubject.create();
    public final PublishSubject<Void> loginFacebook = PublishSubject.create();
    public final PublishSubject<Void> clearFacebookSession = PublishSubject.create();
    public final PublishSubject<Void> removeOverlayContent = PublishSubject.create();
    public final PublishSubject<FbLoginCompletedEvent> fbLoginCompleted = PublishSubject.create();


    /**
     * A concurrent skip-list set, so threads can add and remove without locking and iteration runs
     * in ascending order.
     */
    public Set<Long> fingerprints = new ConcurrentSkipListSet<>();
    public Map<Long, Long> foundFP = new HashMap<>();

    public final PublishSubject<Void> closeActiveChallenge = PublishSubject.create();
    public final PublishSubject<ChallengeComponent> completeChallenge = PublishSubject.create();
    public final PublishSubject<Void> sFinish = PublishSubject.create();
    public final PublishSubject<Void> appLaunched = PublishSubject.create();
    public final PublishSubject<ChallengeComponent> showChallenge = PublishSubject.create();
    /**
     * Concurrent FIFO queue that can be offered to and polled from different threads without
     * locking.
     */
    public final ConcurrentLinkedQueue<Object> trackQueue = new ConcurrentLinkedQueue<>();
    public final Property<AdjustAttribution> attributionProperty = Property.create();
    public final PublishSubject<Object> track = PublishSubject.create();

    @Deprecated
    public final PublishSubject<Boolean> completeActiveChallenge = PublishSubject.create();
    public final PublishSubject<Integer> orientation = PublishSubject.create();
    public final PublishSubject<Void> stopAnimation = PublishSubject.create();
    public final PublishSubject<Void> startAnimation = PublishSubject.create();
    public final PublishSubject<EventMessage> eventTrackerMessage = PublishSubject.create();
    public final PublishSubject<Void> toggleMenu = PublishSubject.create();
    public final PublishSubject<String> finishLogin = PublishSubject.create();
    public final PublishSubject<Void> reregister = PublishSubject.create();
    public final PublishSubject<Void> updateContents = PublishSubject.create();
    public final PublishSubject<Void> toggleOverride = PublishSubject.create();
    public final PublishSubject<Void> toggleProtocol = PublishSubject.create();
    /**
     * Carries Runnables to subscribers; which thread runs them is decided by the subscriber.
     */
    public final PublishSubject<Runnable> glrun = PublishSubject.create();

    public final PublishSubject<SnackModel> snack = PublishSubject.create();

    public final Property<String> userIdHash = Property.create();
    /**
     * Starts as false, whereas userIdHash is created with no initial value.
     */
    public final Property<Boolean> loggedIn = Property.create(false);
    public final UserModel user = new UserModel();
    /**
     * Final and assigned only in the private constructor, so the whole app shares one crash
     * client.
     */
    public final HockeyService hockeyService;
    //endregion

    //region private constructor and HockeyApp

    private String uuid;
    /**
     * Mirrors the "token" key in the "token" preferences file: loaded by init, written by
     * setAccessToken.
     */
    private String accessToken;

    /**
     * Private so that _instance stays the only AppModel.
     */
    private AppModel() {
        // Built once in the constructor; every HockeyService call is resolved against this base
        // URL (the crash server stand-in on this machine) and logged at FULL level.
        hockeyService = new RestAdapter.Builder().setEndpoint("http://localhost:8089/hockey/api/2").setLogLevel(RestAdapter.LogLevel.FULL).build().create(HockeyService.class);
    }

    /**
     * Returns the shared instance; init still has to be called with a Context before anything is
     * persisted.
     */
    public static AppModel instance() {
        return _instance;
    }

    //endregion

    //region UUID and AccessToken
    public void init(Context applicationContext) {
        // Stored first because resetUUID, called just below, saves through this context.
        this.applicationContext = applicationContext;
        SharedPreferences user = applicationContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        uuid = user.getString("uid", null);
        // No stored id: a new random one is made and saved, so later calls to init reload the same
        // value.
        if (getUUID() == null) {
            resetUUID();
        }
        SharedPreferences token = applicationContext.getSharedPreferences("token", Context.MODE_PRIVATE);
        // Null when no token was saved, or after setAccessToken(null) removed it.
        accessToken = token.getString("token", null);
    }

    /**
     * Replaces the id in memory and in the "user" file, then returns the new value.
     */
    public String resetUUID() {
        uuid = UUID.randomUUID().toString();
        save("user", "uid", uuid);
        return uuid;
    }
    public String getUUID() {
        return uuid;
    }

    public String getAccessToken() {
        return this.accessToken;
    }
    /**
     * Passing null clears both the field and the stored entry, because save removes the key for a
     * null value.
     */
    public void setAccessToken(String token) {
        accessToken = token;
        save("token", "token", token);
    }


    /**
     * Writes one string into a private preferences file, where null means delete the key; commit
     * writes synchronously, blocking the calling thread until the write ends.
     */
    private void save(String prefFile, String key, String value) {
        SharedPreferences sp = applicationContext.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        // Null value: the key is removed when present; when absent, the commit changes nothing.
        if (value == null) {
            if (sp.contains(key))
                e.remove(key);
        } else {
            e.putString(key, value);
        }
        e.commit();
    }
    //endregion
}
