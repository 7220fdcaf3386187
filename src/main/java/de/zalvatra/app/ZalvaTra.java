/*
 * Runs the Cocos2d-x game activity, backed by the native library "hellocpp", and connects it to
 * Android views and third-party SDKs. onCreate sets up crash reporting, copies a CA bundle into
 * internal storage, wires Facebook login and sharing, and subscribes to many AppModel signals
 * through DataBinder. Those handlers touch views through runOnUiThread and call TVSCInterface
 * through runOnGLThread. onResume adds a second set of subscriptions under resumeBindingKey, which
 * onPause removes, and onDestroy removes everything keyed to the activity. Tracking objects reach
 * native code through handleTrackEvent, either one at a time from model.track or drained from
 * model.trackQueue before a challenge is closed or completed.
 */
package de.zalvatra.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.backup.BackupManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.drawerlayout.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import bolts.AppLinks;

import com.adjust.sdk.Adjust;
import com.diwublog.AnalyticX.AnalyticXBridge;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.inmobi.commons.InMobi;
import com.taltator.addapptr.AATKit;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.newrelic.agent.android.NewRelic;
import com.video.adsdk.VideoAdSDK;

import de.belvivel.bindings.DataBinder;
import de.belvivel.kvdbmodel.ModelUtils;
import de.belvivel.log.Ln;
import de.sm.signals.Port;
import de.zalvatra.app.challenges.AdEvent;
import de.zalvatra.app.challenges.AppStartedWithUrlEvent;
import de.zalvatra.app.challenges.ITVSEvent;
import de.zalvatra.app.challenges_v2.ChallengeDialog;
import de.zalvatra.app.challenges_v2.VideoAct;
import de.zalvatra.app.databinding.MainMenuBinding;
import de.zalvatra.app.fragments.ExtraSmilesFragment;
import de.zalvatra.app.fragments.FaqFragment;
import de.zalvatra.app.fragments.ImprintFragment;
import de.zalvatra.app.fragments.LoginFragment;
import de.zalvatra.app.fragments.MyDataFragment;
import de.zalvatra.app.fragments.PrivacyFragment;
import de.zalvatra.app.fragments.RulesFragment;
import de.zalvatra.app.fragments.SettingsFragment;
import de.zalvatra.app.fragments.TermsFragment;
import de.zalvatra.app.hockey.NativeCrashManager;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.UserModel;
import de.zalvatra.app.model.components.challenge.CampaignComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.model.components.challenge.VideoComponent;
import de.zalvatra.app.mufin.SpotDetectedEvent;
import de.zalvatra.app.navigation.NavigationItem;
import de.zalvatra.app.network.EventTracker;
import de.zalvatra.app.network.model.ChallengeEvent;
import de.zalvatra.app.network.model.SmartStreamEvent;
import de.zalvatra.app.signals.FbLoginCompletedEvent;
import de.zalvatra.app.signals.ShareFacebookEvent;
import de.zalvatra.app.signals.ShowWebViewMargins;
import de.zalvatra.app.view.handler.MainMenuHandler;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.metrics.MetricsManager;

import org.apache.commons.lang.StringUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ZalvaTra extends Cocos2dxActivity
{

    /**
     * Fragment tag for the ChallengeDialog that showChallenge adds when a challenge has no video
     * component.
     */
    private static final String CHALLENGE_DIALOG = "challenge_dialog";

    static {
        // Runs once when the class is initialised, so the native library is loaded before any
        // instance of the activity exists.
        System.loadLibrary("hellocpp");
    }

    /**
     * Holds the overlay WebView. createContentView finds it, showWebViewMargins fills and shows
     * it, and _removeOverlayContent empties and hides it.
     */
    private FrameLayout webViewContainer;
    protected boolean firstTime = true;
    /**
     * Owner key for the bindings made in onResume. It is a separate object so that onPause can
     * unbind only those, while the bindings keyed to the activity itself last until onDestroy.
     */
    private final Object resumeBindingKey = new Object();
    /**
     * Static so the static helpers below can reach model.applicationContext without an activity
     * instance.
     */
    protected static AppModel model = AppModel.instance();
    private boolean isBound;
    private ShareDialog shareDialog;

    /**
     * Receives onActivityResult for every request code except VACODE and routes it to the Facebook
     * share callback registered in onCreate.
     */
    public CallbackManager callbackManager;

    private static final int RECORD_REQUEST_CODE = 121;
    private NavigationItem nav;
    /**
     * Gets forwarded onResume and onActivityResult calls. The userIdHash binding in onCreate
     * starts it.
     */
    private CyteRiaService cyteRiaService = CyteRiaService.instance;
    private DrawerLayout drawer;
    /**
     * Splash view. It is removed, and this field set to null, once the app has launched.
     */
    private View splash;
    /**
     * Makes the first advertising id fetched by this activity instance go to native code even when
     * it equals the id already stored in the model.
     */
    private boolean adIdFirst = true;

    /**
     * Replaces any previous overlay with one new WebView that fills the container except for the
     * requested top and bottom margins. The view is transparent, has JavaScript off and does not
     * take focus.
     */
    private void showWebViewMargins(final ShowWebViewMargins data) {
        Ln.i("show Web View for: " + data.url + " topMargin: " + data.topMargin + " bottomMargin " + data.bottomMargin);
        // Removing the old views first keeps at most one overlay WebView in the container.
        webViewContainer.removeAllViews();
        webViewContainer.setVisibility(View.VISIBLE);
        WebView lastOpenedWebView = new WebView(this.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.topMargin = data.topMargin;
        lp.bottomMargin = data.bottomMargin;
        webViewContainer.addView(lastOpenedWebView, lp);
        lastOpenedWebView.setBackgroundColor(0);
        lastOpenedWebView.getSettings().setJavaScriptEnabled(false);
        lastOpenedWebView.setFocusable(false);

        // A null Android id or advertising id becomes an empty string. For example,
        // "a=__ANDROID_ID__&b=__ANDROID_ADID__" loads as "a=<android id>&b=" if the advertising-id
        // thread in onResume has not yet set model.advertisingId.
        String androidId = getAndroidID() == null ? "" : getAndroidID();
        String s = model.advertisingId == null ? "" : model.advertisingId;

        String turl = data.url.replace("__ANDROID_ID__", androidId).replace("__ANDROID_ADID__", s);
        lastOpenedWebView.loadUrl(turl);
    }

    /**
     * The share callback gets no event of its own, so it reads the share id and type from here. A
     * newer share overwrites the older one.
     */
    ShareFacebookEvent lastFacebookShare;

    /**
     * Stores the event first. If the dialog cannot show link content, nothing is shown and no
     * share callback follows.
     */
    private void shareFacebook(ShareFacebookEvent data) {
        lastFacebookShare = data;
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(data.text)
                    .setContentUrl(Uri.parse(data.url))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    /**
     * Empties and hides the overlay, then gives focus back to the GL surface so its key listener
     * receives the back key again. Both back() and the removeOverlayContent signal call it.
     */
    final void _removeOverlayContent() {
        Ln.d("removing webview content");
        webViewContainer.removeAllViews();
        webViewContainer.setVisibility(View.GONE);
        mGLSurfaceView.requestFocus();
    }

    /**
     * The order matters: the Hockey id is read before crash registration, FILES_PATH is set before
     * the crash directory and native handlers use it, and callbackManager exists before
     * shareDialog registers against it.
     */
    @Override
    protected void onCreate (Bundle b){
        super.onCreate (b);
        // Android id joined to a random UUID, so the value differs on every creation of the
        // activity.
        contact = Settings.Secure.getString(this.getContentResolver(), "android_id") + "_" + UUID.randomUUID().toString();

        Ln.d("create");
        Ln.i("tvs launching...");

        // Preloads two interstitials when aerServ is enabled. onActivityResult preloads the same
        // pair again after a video challenge returns.
        if (AppModel.aerServEnabled) {
            TvsContext.instance().getAerInterstitial("1000741").preloadIfNotReadyOrDismissed(this);
            TvsContext.instance().getAerInterstitial("1013635").preloadIfNotReadyOrDismissed(this);
        }

        InMobi.initialize(this, "YOUR_INMOBI_ACCOUNT_ID");

        AppModel.instance().facebookApplicationID = getString(R.string.fbAppId);
        AnalyticXBridge.sessionContext = getApplicationContext();
        TVSNativeBridge.sessionContext = getApplicationContext();
        new FlurryAgent.Builder().withLogEnabled(false).build(this, TVSCInterface.getNativeConfigString("kFLURRY_ID_ANDROID"));
        // The HockeyApp id comes from the manifest meta-data. If the package lookup fails, only
        // the error is logged and HOCKEY_APP_ID keeps its previous value.
        try {
            ApplicationInfo app = getApplicationContext().getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            AppModel.instance().HOCKEY_APP_ID = bundle.getString("net.hockeyapp.android.appIdentifier");
        } catch (PackageManager.NameNotFoundException e) {
            Ln.e(e);
        }
        Ln.d("HockeyAppID:" + AppModel.instance().HOCKEY_APP_ID);


        // Runs after HOCKEY_APP_ID is read, because registration passes that id.
        checkForCrashes();

        NativeCrashManager.FILES_PATH = getFilesDir().getAbsolutePath() + "/crash/"; // store the crashes information at the internal storage apps files dir
        // Copies the cacert.pem asset into the files directory on every start, overwriting the old
        // copy. An IOException is only printed and startup continues.
        try {
            Ln.d("OUT TO %s/cacert.pem", getFilesDir().getAbsolutePath());

            InputStream is = getAssets().open("cacert.pem");
            File outFile = new File(getFilesDir().getAbsolutePath(),
                    "/cacert.pem");

            try (InputStream in = is; OutputStream os = new FileOutputStream(outFile)) {
                outFile.createNewFile();

                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                os.write(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Creates the crash directory if it is absent, before the dump files are handled and
        // breakpad is pointed at the same path.
        File fp = new File(NativeCrashManager.FILES_PATH);
        if (!fp.exists())
            fp.mkdirs();
        NativeCrashManager
                .handleDumpFiles(this, AppModel.instance().HOCKEY_APP_ID);

        TVSCInterface.setUpBreakpad(NativeCrashManager.FILES_PATH);

        Ln.d("starting zalvatra...");
        // Also set in onResume and cleared in onPause.
        model.isForeground = true;


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Facebook login tries the native app first and falls back to a web dialog.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // Usage metrics go to the crash server stand-in on this machine (string resource hockey_metrics_url).
        MetricsManager.setCustomServerURL(getString(R.string.hockey_metrics_url));
        MetricsManager.register(getApplication());

        callbackManager = CallbackManager.Factory.create();
        // The App Link target URL is only logged here; nothing else reads it.
        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if (targetUrl != null) {
            Ln.d("App Link Target URL: %s", targetUrl.toString());
        }

        // Each token change stores the new token in the model. For a non-null token, it reads the
        // native login state on the GL thread and then, on the UI thread, decides whether to fetch
        // the profile. The request goes out if native is not logged in, has no Facebook uid, there
        // was no old token, or the token changed. For example, the same token with a logged-in
        // user and a uid present sends no request.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, final AccessToken currentAccessToken) {
                AppModel.instance().fbAccessToken = currentAccessToken;
                Ln.d("login old: " + oldAccessToken);
                Ln.d("login new:" + currentAccessToken);
                if (currentAccessToken != null) {
                    runOnGLThread(() -> {
                        String fbuid = TVSCInterface.getFacebookUid();
                        final boolean hasFacebookUid;
                        // A uid made only of whitespace counts as missing.
                        if (fbuid != null && fbuid.trim().length() > 0)
                            hasFacebookUid = true;
                        else
                            hasFacebookUid = false;
                        Ln.d("login fb? " + hasFacebookUid);
                        boolean loggedIn = TVSCInterface.isLoggedIn();
                        Ln.d("login? " + loggedIn);

                        runOnUiThread(() -> {
                            if (currentAccessToken != null
                                    && (loggedIn == false || hasFacebookUid == false || oldAccessToken == null || !oldAccessToken
                                    .equals(currentAccessToken))) {
                                Ln.d("logged in with facebook, requesting me");
                                try {
                                    // Reads the fields from response.getJSONObject() rather than
                                    // the callback's object parameter. A missing field, such as
                                    // email, throws; the exception is caught and no login event is
                                    // emitted.
                                    GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject object, GraphResponse response) {
                                            try {
                                                Ln.d("got me response, logging in");
                                                JSONObject o = response.getJSONObject();
                                                // fbLoginCompleted is bound further down to forward
                                                // these values to TVSCInterface.fblogincomplete on
                                                // the GL thread. The expiry is sent as epoch
                                                // milliseconds in a string.
                                                AppModel.instance().fbLoginCompleted.onNext(
                                                        new FbLoginCompletedEvent(
                                                                o.getString("id"),
                                                                currentAccessToken.getToken(),
                                                                "" + currentAccessToken.getExpires().getTime(),
                                                                o.getString("email"),
                                                                o.getString("first_name"),
                                                                o.getString("last_name")));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    Bundle parameters = new Bundle();
                                    // Limits the /me request to the four fields read in the
                                    // callback.
                                    parameters.putString("fields", "id,last_name,first_name,email");
                                    request.setParameters(parameters);
                                    request.executeAsync();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    });
                }
            }
        };

        // Only logs profile changes.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                if (currentProfile != null) {
                    Ln.d("profile update: " + currentProfile.getId() + " : " + currentProfile.getFirstName() + ":" + currentProfile.getLastName());
                }
            }
        };

        // After a successful share, waits 1000 ms and then, on the GL thread, reports the share.
        // Type "challenge" or "hint" also completes that item, and any other type only reports the
        // share. Cancel and error do nothing.
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        hh.postDelayed(() -> {
                            runOnGLThread(() -> {
                                if (lastFacebookShare == null) {
                                    Ln.e(ZalvaTra.class.getSimpleName(), "fb share complete but didnt find last fb share event");
                                } else {
                                    TVSCInterface.fbShareCompleted(lastFacebookShare.fbShareId);
                                    if (lastFacebookShare.type.equals("challenge"))
                                        TVSCInterface.completeFbChallenge(lastFacebookShare.fbShareId);
                                    else if (lastFacebookShare.type.equals("hint"))
                                        TVSCInterface.completeFbHintShare(lastFacebookShare.fbShareId);

                                }

                            });

                        }, 1000);
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                }
        );

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        DataBinder.i.bind(this, model.eventTrackerMessage, message -> {
            runOnUiThread(() -> {
                Ln.d("eventTrackerMessage received");
                if (message.has(CampaignComponent.class)) {
                    Ln.d("eventTrackerMessage got campaigns");
                    List<CampaignComponent> campaignVOs = message.get(CampaignComponent.class);
                    for (CampaignComponent campaignVO : campaignVOs) {
                        for (ChallengeComponent component : campaignVO.get(ChallengeComponent.class)) {
                        }
                    }
                }
            });
        });

        // Sets appIsLaunched before removing the splash. createContentView checks the same flag,
        // so a recreated activity drops its splash at once.
        DataBinder.i.bind(this, model.appLaunched, foo -> {
            Ln.d("app launched");
            runOnUiThread(() -> {
                AppModel.instance().appIsLaunched = true;
                if (splash != null && splash.getParent() != null) {
                    ((ViewGroup) splash.getParent()).removeView(splash);
                    splash = null;
                }

            });
        });
        // Ignores a null or empty hash. Otherwise it identifies the user to Branch and Mixpanel,
        // records the start, and starts CyteRiaService.
        DataBinder.i.bind(this, model.userIdHash, hash -> {
            runOnUiThread(() -> {
                if (hash != null && hash.length() > 0) {
                    Branch branch = Branch.getInstance(getApplicationContext());
                    branch.setIdentity(hash);


                    // Stored in the model. onDestroy flushes it.
                    model.mixpanel = MixpanelAPI.getInstance(this, getResources().getString(R.string.mixpanelToken), true);
                    model.mixpanel.identify(hash);
                    model.mixpanel.getPeople().identify(hash);
                    model.mixpanel.getPeople().increment("lifetime android app start", 1.);
                    model.mixpanel.getPeople().set("last android app start", "" + new Date());
                    model.mixpanel.getPeople().set("user id hash", hash);


                    // First-start state lives in the "cyteRia" preferences. The first run stores
                    // a flag and the date as Date.toString(); later runs read that string back.
                    SharedPreferences sp = getSharedPreferences("cyteRia", Context.MODE_PRIVATE);
                    boolean firstAppStartHappened = sp.getBoolean("firstAppStartHappened", false);
                    try {
                        JSONObject props = new JSONObject();
                        Date now = new Date();
                        // First run: stores the flag and the date, and sends "install" with the
                        // Date object. Later runs send "app start" with the stored date string, or
                        // an empty string if that key is missing.
                        if (firstAppStartHappened) {
                            String nowString = sp.getString("firstAppStartHappenedDate", "");
                            props.put("install date", nowString);
                            props.put("App Start Type", "app start");
                        } else {
                            sp.edit().putBoolean("firstAppStartHappened", true).commit();
                            sp.edit().putString("firstAppStartHappenedDate", "" + now).commit();
                            props.put("App Start Type", "install");
                            props.put("install date", now);
                        }
                        // setOnce keeps only the first "$created" value Mixpanel receives, so
                        // later starts do not move it.
                        model.mixpanel.getPeople().setOnce("$created", now);
                        model.mixpanel.track("onCreate called", props);
                    } catch (JSONException e) {
                        Ln.e("Unable to add properties to JSONObject", e);
                    }

                    CyteRiaService.instance.onCreate(this.getApplicationContext());
                }
            });

        });

        // The push token is sent to native code on the GL thread.
        DataBinder.i.bind(this, model.apidReceived, apid -> {
            runOnGLThread(() -> TVSCInterface.updatePushToken(apid));
        });


        // From here on, each signal that changes views goes through runOnUiThread and each
        // TVSCInterface call goes through runOnGLThread.
        DataBinder.i.bind(this, model.showWebViewMargins,
                v -> runOnUiThread(() -> showWebViewMargins(v))
        );

        DataBinder.i.bind(this, model.shareFacebook, v -> runOnUiThread(() -> shareFacebook(v)));
        DataBinder.i.bind(this, model.loginFacebook, v -> runOnUiThread(() -> {
            LoginManager.getInstance().logInWithReadPermissions(this, AppModel.FB_PERMISSIONS);
        }));
        DataBinder.i.bind(this, model.clearFacebookSession, v -> runOnUiThread(() -> {
            LoginManager.getInstance().logOut();
        }));
        DataBinder.i.bind(this, model.fbLoginCompleted, data -> {
            runOnGLThread(() -> TVSCInterface.fblogincomplete(data.fbUserId, data.accessToken, data.tokenExpiry, data.email, data.firstName, data.lastName));
        });
        DataBinder.i.bind(this, model.removeOverlayContent, v -> runOnUiThread(() -> _removeOverlayContent()));
        DataBinder.i.bind(this, model.sFinish, v -> runOnUiThread(() -> finish()));
        DataBinder.i.bind(this, model.finishLogin, json -> runOnGLThread(() -> TVSCInterface.finishLogin(json)));
        DataBinder.i.bind(this, model.updateContents, v -> runOnGLThread(() -> TVSCInterface.updateContents()));
        DataBinder.i.bind(this, model.reregister, v -> runOnGLThread(() -> TVSCInterface.reregister()));
        DataBinder.i.bind(this, model.toggleOverride, v -> runOnGLThread(() -> TVSCInterface.toggleOverride()));
        DataBinder.i.bind(this, model.toggleProtocol, v -> runOnGLThread(() -> TVSCInterface.toggleProtocol()));

        // Single track events go straight to handleTrackEvent on the GL thread, unlike the queued
        // ones that handleTrackQueue drains.
        DataBinder.i.bind(this, model.track, el -> runOnGLThread(() -> handleTrackEvent(el)));
        DataBinder.i.bind(this, model.orientation, orientation -> setRequestedOrientation(orientation));
        DataBinder.i.bind(this, model.showChallenge, component -> showChallenge(component));
        DataBinder.i.bind(this, model.removeCampaignFromStack, campaignId -> runOnGLThread(() -> TVSCInterface.removeCampaignFromStack(campaignId)));


        // Consumes only the back key, and only on ACTION_UP, so back() runs once per press. Every
        // other key and action returns false and passes on.
        mGLSurfaceView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean b = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    back();
                    b = true;
                }

                return b;
            }
        });


        // Starts the AGOF session. onStart and onStop report activity start and stop to the same
        // bridge.
        AnalyticXBridge.agofInit();
        AnalyticXBridge.nativeAgofStartSession();

        // New Relic starts with its own crash reporting turned off; crashes go through the
        // HockeyApp CrashManager registered in checkForCrashes.
        NewRelic.withApplicationToken(String.valueOf(getText(R.string.newRelicToken))).withCrashReportingEnabled(false).
                start(this.getApplication());
    }

    /**
     * Builds the drawer layout in place of the Cocos2dxActivity default. It sets mFrameLayout to
     * cocos_frame and finds the drawer, coordinator, overlay and splash views that later methods
     * use.
     */
    @Override
    public void createContentView() {
        setContentView(R.layout.activity_drawer);
        mFrameLayout = (FrameLayout) findViewById(R.id.cocos_frame);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        coordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The drawer alpha grows seven times faster than the slide and is capped at 2. For
                // example, offset 0.1 gives 0.7, offset 0.2 gives 1.4, and any offset from about
                // 0.29 up gives 2.
                float f = 7 * slideOffset;
                if (f > 2)
                    f = 2;
                drawerView.setAlpha(f);
            }
        });


        // The overlay starts transparent and hidden until showWebViewMargins runs.
        webViewContainer = (FrameLayout) findViewById(R.id.overlay_frame);
        webViewContainer.setBackgroundColor(0);
        webViewContainer.setVisibility(View.GONE);

        splash = findViewById(R.id.splash);
        // Covers a launch that finished before this view existed.
        if (splash != null && AppModel.instance().appIsLaunched && splash.getParent() != null) {
            ((ViewGroup) splash.getParent()).removeView(splash);
            splash = null;
        }

        // The menu is inflated into navigation_view. The version shows as name and code joined by
        // "-", for example "1.2-34". Any failure leaves it unset.
        MainMenuBinding binding = MainMenuBinding.inflate(getLayoutInflater(), (ViewGroup) findViewById(R.id.navigation_view), true);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(ZalvaTra.model.applicationContext.getPackageName(), 0);
            binding.setVersion(pInfo.versionName + "-" + pInfo.versionCode);
        } catch (Exception e1) {
        }

        AppModel.instance().loggedIn.bind(this, loggedIn -> binding.setLoggedIn(loggedIn));
        UserModel user = AppModel.instance().user;
        user.firstName.bind(this, binding::setFirstName);
        user.lastName.bind(this, binding::setLastName);
        // Keyed to the activity, so DataBinder.i.unbind(this) in onDestroy removes it.
        DataBinder.i.bind(this, user.smilePoints.observe(), smilePoints -> {
            Ln.d("smilePoints changed to " + smilePoints);
            binding.setPoints(String.valueOf(smilePoints));
        });
        Ln.d("bound smilePoints");
        // Each click opens its fragment as a dialog. Any exception while showing it is swallowed,
        // so the click then does nothing. Several fragments share the tags "login" and "imprint".
        binding.setHandler(new MainMenuHandler() {

            @Override
            public void loginClick(View view) {
                try {
                    new LoginFragment().show(getSupportFragmentManager(), "login");
                } catch (Exception e) {
                }
            }

            @Override
            public void changeDataClick(View view) {
                try {
                    new MyDataFragment().show(getSupportFragmentManager(), "login");
                } catch (Exception e) {
                }
            }

            @Override
            public void extraSmilesClick(View view) {
                try {
                    new ExtraSmilesFragment().show(getSupportFragmentManager(), "login");
                } catch (Exception e) {
                }
            }


            @Override
            public void termsClick(View view) {
                try {
                    new TermsFragment().show(getSupportFragmentManager(), "login");
                } catch (Exception e) {
                }
            }

            @Override
            public void faqClick(View view) {
                try {
                    new FaqFragment().show(getSupportFragmentManager(), "login");
                } catch (Exception e) {
                }
            }

            @Override
            public void rulesClick(View view) {
                try {
                    new RulesFragment().show(getSupportFragmentManager(), "imprint");
                } catch (Exception e) {
                }
            }

            @Override
            public void imprintClick(View view) {
                try {
                    new ImprintFragment().show(getSupportFragmentManager(), "imprint");
                } catch (Exception e) {
                }
            }

            @Override
            public void privacyClick(View view) {
                try {
                    new PrivacyFragment().show(getSupportFragmentManager(), "imprint");
                } catch (Exception e) {
                }
            }

            @Override
            public void settingsClick(View view) {
                try {
                    new SettingsFragment().show(getSupportFragmentManager(), "settings");
                } catch (Exception e) {
                }
            }


        });

    }

    /**
     * Request code for the VideoAct started by showChallenge. onActivityResult branches on it.
     */
    public static int VACODE = 123;

    /**
     * Passes the challenge as JSON in the "challenge" extra. Challenges with a VideoComponent
     * start VideoAct for a result; all others are shown as a ChallengeDialog fragment. If
     * serialising or starting the activity fails, startAnimation is emitted, which reaches native
     * code only while the onResume bindings exist. A failure inside the dialog branch is caught
     * there and emits nothing.
     */
    final void showChallenge(ChallengeComponent challenge) {


        try {
            Bundle args = new Bundle();
            args.putString("challenge", ModelUtils.toJSON(challenge).toString());
            if (challenge.has(VideoComponent.class)) {
                Intent i = new Intent(this, VideoAct.class);
                i.putExtras(args);
                startActivityForResult(i, VACODE);

            } else {

                try {
                    ChallengeDialog d = ChallengeDialog.create(challenge);
                    getSupportFragmentManager().beginTransaction().add(d, CHALLENGE_DIALOG).commit();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppModel.instance().startAnimation.onNext(null);
        }
    }

    /**
     * toggleDrawer posts the navigation view's layout request through this handler.
     */
    final Handler handler = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ln.d("destroy");
        Ln.d("unbound smilePoints");
        DataBinder.i.unbind(this);
        accessTokenTracker.stopTracking();
        profileTracker.stopTracking();
        model.mixpanel.flush();
    }


    /**
     * Schedules the activity to start 100 ms later through AlarmManager, then ends the process.
     * FLAG_CANCEL_CURRENT replaces any pending intent with the same id.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = new Intent(context, ZalvaTra.class);
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }


    /**
     * Fields are joined by "|" in the order manufacturer, brand, product, model, SDK level,
     * release. For example, SDK 30 with release "11" ends in "|30|11".
     */
    public static String getDeviceUserAgent() {
        return Build.MANUFACTURER + "|" + Build.BRAND + "|" + Build.PRODUCT + "|" + Build.MODEL + "|"
                + Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE;
    }

    /**
     * Needs model.applicationContext to be set; if it is null, the call throws a
     * NullPointerException.
     */
    public static String getAndroidID() {
        return Settings.Secure.getString(model.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns null when the model, its context or the TelephonyManager is missing. Otherwise it
     * returns the ISO country code of the current network, which can be empty.
     */
    public static String getMobileCountryCode() {
        String ret = null;
        if (null != model && null != model.applicationContext) {
            final TelephonyManager tm = (TelephonyManager) model.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                ret = tm.getNetworkCountryIso();
            }
        }
        return ret;
    }

    /**
     * Returns null under the same conditions as getMobileCountryCode. Otherwise it returns the
     * operator string, which Android gives as the MCC followed by the MNC.
     */
    public static String getMobileNetworkCode() {
        String ret = null;
        if (null != model && null != model.applicationContext) {
            final TelephonyManager tm = (TelephonyManager) model.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != tm) {
                ret = tm.getNetworkOperator();
            }
        }
        return ret;
    }


    private ProfileTracker profileTracker;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Runs the 1000 ms delayed steps after a successful share and after a successful video
     * challenge.
     */
    public Handler hh = new Handler();


    /**
     * Starts the Branch session with the intent's data URI. Non-empty referring parameters are
     * tracked as a deep-link event on the GL thread; errors are only logged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Ln.d("start");
        AnalyticXBridge.agofOnActivityStart();
        FlurryAgent.onStartSession(this);
        Branch.BranchReferralInitListener branchReferralInitListener = new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                if (error != null) {
                    Ln.e("branch error: " + error.getMessage());
                } else if (referringParams != null && referringParams.length() > 0) {
                    trackEvent(new BranchIODeeplinkReceivedEvent(referringParams));
                }
            }
        };
        Branch.getInstance(this.getApplicationContext()).initSession(branchReferralInitListener, this.getIntent().getData(), this);
    }

    /**
     * Ends the AGOF, Flurry and Branch sessions that onStart opened.
     */
    @Override
    protected void onStop() {
        Ln.d("stop");
        AnalyticXBridge.agofOnActivityStop();
        super.onStop();
        FlurryAgent.onEndSession(this);
        Branch.getInstance(this.getApplicationContext()).closeSession();

    }

    /**
     * Restarts event tracking, crash checks and ad auto-reload. It prefetches video ads only on
     * Wi-Fi, re-creates the resume-scoped bindings, and fetches the advertising id in the
     * background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        cyteRiaService.onResume(this.getApplicationContext());
        Ln.d("resume");

        EventTracker.resume();
        checkForCrashes();

        AATKit.onActivityResume(this);
        AATKit.startPlacementAutoReload(model.fullscreenPlacementId);


        ConnectivityManager connManager = (ConnectivityManager) ZalvaTra.this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi.isConnected()) {
            Ln.d("start smartstream prefetch");
            VideoAdSDK.startPrefetching();
        } else {
            Ln.d("no wifi, not prefetching");
        }
        // These bindings last until onPause. Signals emitted while the activity is paused do not
        // reach native code through them.
        DataBinder.i.bind(resumeBindingKey, model.stopAnimation, v -> runOnGLThread(() -> TVSCInterface.stopAnimation()));
        DataBinder.i.bind(resumeBindingKey, model.startAnimation, v -> runOnGLThread(() -> TVSCInterface.startAnimation()));
        DataBinder.i.bind(resumeBindingKey, model.glrun, runnable -> runOnGLThread(runnable));
        // Draining the track queue first delivers queued tracking events to native code before the
        // challenge is closed or completed.
        DataBinder.i.bind(resumeBindingKey, model.closeActiveChallenge, v -> runOnGLThread(() -> {
            Ln.d("closeActiveChallenge");
            handleTrackQueue();
            TVSCInterface.closeActiveChallenge();
        }));
        DataBinder.i.bind(resumeBindingKey, model.completeActiveChallenge, forceOnBackstack -> runOnGLThread(() -> {
            Ln.d("completeActiveChallenge");
            handleTrackQueue();
            TVSCInterface.completeActiveChallenge(forceOnBackstack);
        }));
        DataBinder.i.bind(resumeBindingKey, model.completeChallenge, challenge -> runOnGLThread(() -> {
            Ln.d("complete challenge " + challenge.id + " backstack? " + challenge.forceOnBackStack);
            handleTrackQueue();
            TVSCInterface.completeChallenge(challenge.id, challenge.forceOnBackStack, challenge.completeImmediately);
        }));

        Adjust.onResume();
        // Forwards a non-null attribution to native code once and then clears it. Clearing
        // triggers the binding again with null, which is ignored.
        AppModel.instance().attributionProperty.bind(resumeBindingKey, a -> {
            if (a != null) {
                runOnGLThread(() -> TVSCInterface.trackAdjustAttributionChanged(a.trackerToken, a.trackerName, a.network, a.campaign, a.adgroup, a.creative));
                AppModel.instance().attributionProperty.set(null);
            }
        });

        DataBinder.i.bind(resumeBindingKey, model.toggleMenu, foo -> runOnUiThread(() -> toggleDrawer()));
        // Anchored to the coordinator, or to the drawer if there is none, with up to seven lines
        // of text. It runs on whatever thread emits the snack.
        DataBinder.i.bind(resumeBindingKey, AppModel.instance().snack, snack -> {
            Snackbar snackbar = Snackbar
                    .make(coordinator != null ? coordinator : drawer, snack.text, snack.length);
            ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setMaxLines(7);
            snackbar.show();
        });


        // The advertising id is fetched off the main thread, because
        // AdvertisingIdClient.getAdvertisingIdInfo blocks. On failure adInfo stays null and
        // nothing changes.
        new Thread(() -> {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adInfo != null) {
                final String id = adInfo.getId();
                runOnUiThread(() -> {
                    // pass the advertising id to native code the first time and whenever it changes
                    if (adIdFirst || !StringUtils.equals(model.advertisingId, id)) {
                        adIdFirst = false;
                        model.advertisingId = id;
                        runOnGLThread(() -> TVSCInterface.androidadid());
                    }
                });

            }
        }).start();


        model.isForeground = true;
        isBound = true;

        // Only view intents whose host is "fb_app_invite", "zalvatra" or "branch" are tracked.
        // This check repeats on every resume while the intent is the same.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String host = uri.getHost();
                if (host.equals("fb_app_invite") || host.equals("zalvatra") || host.equals("branch")) {
                    Ln.d("app was started with: " + uri.toString());
                    trackEvent(new AppStartedWithUrlEvent(uri));
                }
            }
        }
    }

    /**
     * Closes the drawer if it is open and opens it otherwise. It also posts a layout request for
     * the navigation view.
     */
    private void toggleDrawer() {
        if (drawer != null) {
            boolean isOpened = drawer.isDrawerOpen(Gravity.START);
            boolean isVisible = drawer.isDrawerVisible(Gravity.START);
            handler.post(() -> findViewById(R.id.navigation_view).requestLayout());
            Ln.d("open? " + isOpened + " visible? " + isVisible);
            if (isOpened) {
                Ln.d("closing drawer");
                drawer.closeDrawers();
            } else {
                Ln.d("opening drawer");
                drawer.openDrawer(Gravity.START);
            }
        }
    }

    /**
     * Registers the crash manager with the server URL from the hockey_url resource and the Hockey
     * app id. The listener makes upload automatic. It runs in onCreate and again on every
     * onResume.
     */
    private void checkForCrashes() {
        // Crash reports are uploaded automatically, with no prompt to the user, to the crash server
        // stand-in on this machine (string resource hockey_url).
        CrashManager.register(this, getString(R.string.hockey_url), AppModel.instance().HOCKEY_APP_ID, new CrashManagerListener() {
            @Override
            public boolean shouldAutoUploadCrashes() {
                return true;
            }
        });
    }

    /**
     * Can be null if the layout has no coordinator view; the snack binding then falls back to the
     * drawer.
     */
    private CoordinatorLayout coordinator;

    /**
     * Undoes onResume: it stops tracking and ad reload, drops the resume-scoped bindings, and
     * marks the app as in the background. It also tells BackupManager that data has changed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Ln.d("pause");
        EventTracker.pause();

        AATKit.stopPlacementAutoReload(model.fullscreenPlacementId);
        AATKit.onActivityPause(this);

        DataBinder.i.unbind(resumeBindingKey);
        Adjust.onPause();
        model.isForeground = false;
        new BackupManager(this).dataChanged();
    }

    /**
     * For VACODE it preloads the interstitials, drains the track queue, then completes the
     * challenge 1000 ms later on RESULT_OK or closes it at once on RESULT_CANCELED. Any other code
     * goes to CyteRiaService and the Facebook callback manager. super is called in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Ln.d("on ActivityResult");
        if (requestCode == VACODE) {
            Ln.d("got video response");
            if (AppModel.aerServEnabled) {
                TvsContext.instance().getAerInterstitial("1000741").preloadIfNotReadyOrDismissed(this);
                TvsContext.instance().getAerInterstitial("1013635").preloadIfNotReadyOrDismissed(this);
            }
            runOnGLThread(() -> handleTrackQueue());
            if (resultCode == RESULT_OK) {
                Ln.d("challenge completed successfully");
                hh.postDelayed(() -> runOnGLThread(() -> TVSCInterface.completeActiveChallenge(false)), 1000);
            }
            if (resultCode == RESULT_CANCELED) {
                Ln.d("challenge was cancelled");
                runOnGLThread(() -> TVSCInterface.closeActiveChallenge());
            }
        } else {
            cyteRiaService.onActivityResult(this, requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Polls until the queue returns null. An exception stops the draining and leaves the remaining
     * elements queued.
     */
    private void handleTrackQueue() {

        try {
            for (Object el = model.trackQueue.poll(); el != null; el = model.trackQueue.poll()) {
                Ln.d("found track queue element");
                handleTrackEvent(el);
            }
        } catch (Exception e) {
            Ln.e(e, "FAIL");
        }
    }

    /**
     * The first matching type wins, so an object that is both a ChallengeEvent and an ITVSEvent
     * goes through trackVideo. Timestamps are passed as strings. Unknown types are only logged.
     */
    private void handleTrackEvent(Object el) {
        Ln.d("handling track event " + el);
        try {
            if (el instanceof ChallengeEvent) {
                ChallengeEvent e = (ChallengeEvent) el;
                TVSCInterface.trackVideo(e.eventAction, e.challengeId, e.campaignId, "" + e.timestamp);
            } else if (el instanceof SmartStreamEvent) {
                SmartStreamEvent e = (SmartStreamEvent) el;
                TVSCInterface.trackSmartStream(e.eventAction, e.challengeId, e.campaignId, e.filename, e.url, e.uid, "" + e.timestamp);
            } else if (el instanceof AdEvent) {
                AdEvent e = (AdEvent) el;
                TVSCInterface.trackAd(e.eventObject, e.eventAction, e.challengeId, e.campaignId, "" + e.timestamp);
            } else if (el instanceof ITVSEvent) {
                ITVSEvent e = (ITVSEvent) el;
                TVSCInterface.trackTVSEvent(ModelUtils.toJSON(e).toString(), e.getWeight());
            } else {
                Ln.d("unrecognized event type: " + el);
            }
        } catch (Exception e) {
            Ln.e(e, "FAIL");
        }
    }


    /**
     * Serialises the event on the GL thread. A JSONException is only printed, and the event is
     * dropped.
     */
    public void trackEvent(ITVSEvent e) {
        runOnGLThread(() -> {
            try {
                TVSCInterface.trackTVSEvent(ModelUtils.toJSON(e).toString(), e.getWeight());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        });
    }

    /**
     * If the drawer is open, back only closes it. Otherwise it removes any overlay and hands the
     * back action to native code.
     */
    public void back() {

        if (drawer != null && drawer.isDrawerOpen(Gravity.START)) {
            Ln.d("drawer open, closing");
            drawer.closeDrawers();
        } else {
            _removeOverlayContent();
            runOnGLThread(() -> TVSCInterface.onBack());
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * An ActivityNotFoundException is printed instead of crashing when no activity can handle the
     * intent.
     */
    @Override
    public void startActivity(Intent i) {
        try {
            super.startActivity(i);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Passes a detected spot's fingerprint to native code on the GL thread.
    Port<SpotDetectedEvent> spotDetectedEventPort = new SpotDetectedPort(this);

    /**
     * Set in onCreate from the Android id and a random UUID.
     */
    String contact;


}
