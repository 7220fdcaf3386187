/*
 * Static entry points used by the native bridge, each turning one call into either a signal pushed
 * on a subject of the shared AppModel singleton or a value read from that model or the platform.
 * The model and a Handler are captured when the class loads, and every method works through them.
 * Calls that set observable user state are posted to that Handler so the writes happen on its
 * looper thread, while signal methods emit directly on the caller's thread. isCallable and
 * getVersionName need model.applicationContext to be set before they run.
 */
package de.zalvatra.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyOffersNotifier;

import de.belvivel.log.Ln;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.EventMessage;
import de.zalvatra.app.model.SnackModel;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.signals.ShareFacebookEvent;
import de.zalvatra.app.signals.ShowWebViewMargins;

import java.util.List;

import org.json.JSONException;

// Static methods needed by the native bridge
public class TVSNativeBridge
{
    /**
     * Only checked for null by isOnlyFacebookWebDialog; a null value forces the web dialog answer.
     */
    public static Context sessionContext = null;
    private static AppModel model = AppModel.instance();
    /**
     * new Handler() binds to the looper of the thread that first loads this class, so that thread
     * must have a looper.
     */
    private static Handler handler = new Handler();

    public static void userIdHashUpdated(final String userIdHash)
    {
        handler.post(() -> {
            // Skips null and unchanged hashes, so the field is only written when the value really
            // changes.
            if (userIdHash != null && (model.userIdHash.get() == null || !model.userIdHash.get().equals(userIdHash)))
            {
                model.userIdHash.set(userIdHash);
            }
        });
    }

    public static void clearFacebookSession()
    {
        model.clearFacebookSession.onNext(null);
    }


    public static void showOfferWall(String userId)
    {

        if(userId != null) {
            Ln.d("setting " + userId);
            // The user id is set before the offer wall opens so the offers are tied to it; a null
            // id keeps whatever id was set before.
            TapjoyConnect.getTapjoyConnectInstance().setUserID(userId);
        }


        TapjoyConnect.getTapjoyConnectInstance().showOffersWithCurrencyID("YOUR_TAPJOY_CURRENCY_ID", false, new TapjoyOffersNotifier() {
            @Override
            public void getOffersResponse() {
                Ln.d("OFFERSRESPONSE");
                // The active challenge is closed whether the offer request succeeds or fails.
                model.closeActiveChallenge.onNext(null);
            }

            @Override
            public void getOffersResponseFailed(String error) {
                Ln.e("OFFERSRESPONSEFAILED " + error);
                model.closeActiveChallenge.onNext(null);
            }
        });
    }

    public static void toast(final String message)
    {
        model.snack.onNext(new SnackModel(message, 0));
    }

    public static String getAndroidID()
    {
        return ZalvaTra.getAndroidID();
    }

    public static String getAndroidAdvertisingID()
    {
        return model.advertisingId;
    }


    /**
     * Returns the application id of Facebook.
     * @return facebook application Id
     */
    public static String getFacebookApplicationID()
    {
        return model.facebookApplicationID;
    }

    public static String getMobileCountryCode()
    {
        return ZalvaTra.getMobileCountryCode();
    }

    public static String getMobileNetworkCode()
    {
        return ZalvaTra.getMobileNetworkCode();
    }

    public static void removeOverlayContent()
    {
        model.removeOverlayContent.onNext(null);
    }

    public static void addFingerprint(int parkhausID)
    {
        // The int id is widened to long because the addFingerprint subject carries long values.
        model.addFingerprint.onNext((long) parkhausID);
    }

    public static void fpnotify()
    {
        model.fpnotify.onNext(null);
    }


    public static void shareFacebook(int attractionId, String title, String description, String imageUrl)
    {
        model.shareFacebook.onNext(new ShareFacebookEvent(attractionId, title, description, imageUrl));
    }

    public static int isOnlyFacebookWebDialog()
    {
        // Returns 0 when a session context exists and the native share dialog can show link
        // content, otherwise 1, meaning only the web dialog is usable.
        if (sessionContext != null && ShareDialog.canShow(ShareLinkContent.class))
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }


    public static void loginFacebook()
    {
        model.loginFacebook.onNext(null);
    }

    public static void showWebView(String url, int margin)
    {
        // A single margin is used as the left margin, with the right margin fixed at 0.
        model.showWebViewMargins.onNext(new ShowWebViewMargins(url, margin, 0));
    }
    public static void showWebViewMargins(String url, int marginLeft, int marginRight)
    {
        model.showWebViewMargins.onNext(new ShowWebViewMargins(url, marginLeft, marginRight));
    }
    public static void closeWebView()
    {
        // Emits the same signal as removeOverlayContent, so closing the web view removes whatever
        // overlay is shown.
        model.removeOverlayContent.onNext(null);
    }
    public static void appLaunched()
    {
        model.appLaunched.onNext(null);
    }
    /**
     * Returns 1 only if the package has a launch intent and at least one activity resolves it. A
     * missing intent, an empty result or any exception gives 0. The called value appears only in
     * log lines.
     */
    public static int isCallable(String uri, int called)
    {
        Ln.d(uri);

        try
        {
            Intent intent = null;
            intent = model.applicationContext.getPackageManager().getLaunchIntentForPackage(uri);

            if(intent == null)
            {
                return 0;
            }

            List<ResolveInfo> list = model.applicationContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if(list != null && list.size() > 0) {
                Ln.d("worked for " + uri + " :" + called);
                return 1;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        Ln.d("did not work for " + uri + " :" + called);
        return 0;

    }
    public static String getVersionName()
    {
        // The string built below is cached in the model, so the package manager is queried only
        // until one lookup succeeds.
        if (model.version != null)
        {
            return model.version;
        }
        try
        {
            PackageInfo pInfo = model.applicationContext.getPackageManager().getPackageInfo(model.applicationContext.getPackageName(), 0);
            // For example, versionName "2.1" and versionCode 45 give "android v2.1-45".
            model.version = "android v" + pInfo.versionName + "-" + pInfo.versionCode;
            return model.version;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        // This fallback is not cached, so the next call tries the lookup again.
        return "android not found";
    }

    public static synchronized void sFinish()
    {
        model.sFinish.onNext(null);
    }

    public static void showChallenge(String challenge, int campaignId)
    {
        try {
            ChallengeComponent c = new ChallengeComponent();
            Ln.d("show challenge: "+  challenge);
            // The challenge is emitted only when importFrom reports success. A JSON parse failure
            // or any other exception is caught and printed, and nothing is emitted.
            if (c.importFrom(JSONObjectInstrumentation.init(challenge), campaignId)) {
                // If the challenge was imported, show it
                model.showChallenge.onNext(c);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public static void loggedInChanged(boolean loggedIn)
    {
        // Posted so the logged-in flag is written on the handler's thread, like the other
        // user-state setters below.
        handler.post(() -> {
            AppModel.instance().loggedIn.set(loggedIn);
        });
    }

    public static void profileChanged(String firstname, String lastName, String email)
    {
        Ln.d("profile changed");
        // All three fields are set inside one posted task, so they change together on the
        // handler's thread.
        handler.post(() -> {
            AppModel.instance().user.firstName.set(firstname);
            AppModel.instance().user.lastName.set(lastName);
            AppModel.instance().user.email.set(email);
        });
    }

    public static void smilePointsChanged(long newPoints)
    {
        Ln.d("smiles changed to " +  newPoints);
        handler.post(() -> {
            AppModel.instance().user.smilePoints.set(newPoints);
        });
    }


    public static void toggleMenu()
    {
        AppModel.instance().toggleMenu.onNext(null);
    }



    public static void eventTrackerMessage(String category, String message)
    {
        try {
            EventMessage m = new EventMessage();
            JSONObjectInstrumentation.init(message);
            if (category.equalsIgnoreCase("userData")) {
            }
            // This line is reached only if the message parses as JSON. A JSONException skips the
            // emission, so malformed messages send no event.
            model.eventTrackerMessage.onNext(m);

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public static void purgeUUID()
    {
        model.resetUUID();
    }

    public static String getUUID() { return model.getUUID(); }

    public static String getAccessToken()
    {
        return model.getAccessToken();
    }

    /**
     * Save the accessToken in the model
     * @param value the access token
     */
    public static void setAccessToken(String value)
    {
        model.setAccessToken(value);
    }
}
