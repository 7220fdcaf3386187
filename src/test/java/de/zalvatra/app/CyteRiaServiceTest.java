package de.zalvatra.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import backend.Backend;
import de.cyteria.androidsdk.Environment;
import de.cyteria.androidsdk.OpenIdConfiguration;
import de.cyteria.androidsdk.StandardOpenIdConfigurationDiscovery;
import de.cyteria.androidsdk.activity.WebViewLoginActivity;
import de.cyteria.androidsdk.activity.WebViewLogoutActivity;
import de.cyteria.androidsdk.exceptions.DiscoverException;
import de.cyteria.androidsdk.handlers.DiscoverAsyncResponseHandler;
import de.cyteria.androidsdk.internal.Base64Serializer;
import de.cyteria.androidsdk.responses.AccountResponse;
import de.cyteria.androidsdk.tokens.AccessToken;
import de.cyteria.androidsdk.tokens.TokenSet;
import de.cyteria.androidsdk.tokens.TokenSetSerializer;
import de.zalvatra.app.model.AppModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's SSO service (login in the SSO web view, /me, refresh of an expired access
 * token after a restart, logout) against the SSO server of the backend stand-in. The server runs on
 * a free port: its discovered configuration is put where the service's discovery cache keeps the
 * one of its environment (R.string.cyteRiaEnvironment).
 */
@RunWith(RobolectricTestRunner.class)
public class CyteRiaServiceTest {
    private Backend backend;
    private Context app;
    /**
     * A plain OkHttp client that plays the browser, separate from the client the service uses.
     */
    private final OkHttpClient browser = new OkHttpClient();

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        app = RuntimeEnvironment.getApplication();
        AppModel.instance().mixpanel = MixpanelAPI.getInstance(app, app.getString(R.string.mixpanelToken), false);

        AtomicReference<OpenIdConfiguration> found = new AtomicReference<>();
        new StandardOpenIdConfigurationDiscovery(new Environment(backend.url() + "sso")).discover(new DiscoverAsyncResponseHandler() {
            @Override
            public void onSuccess(OpenIdConfiguration result) {
                found.set(result);
            }

            @Override
            public void onFailure(DiscoverException exception) {
                throw new AssertionError(exception);
            }
        });
        // Idles the main looper until the handler above has stored the configuration.
        await(() -> found.get() != null);
        // commit writes synchronously, so the stored configuration is in place before the service
        // is first used.
        app.getSharedPreferences("de.cyteria.androidsdk.discovery", Context.MODE_PRIVATE).edit()
                .putString(app.getString(R.string.cyteRiaEnvironment), Base64Serializer.serialize(found.get())).commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loginThenMeThenRefreshAfterRestartThenLogout() throws Exception {
        // The shared instance is used for login and logout; a second instance created below stands
        // for the restarted app.
        CyteRiaService service = CyteRiaService.instance;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> logins = new ArrayList<>();
        List<Boolean> logouts = new ArrayList<>();
        service.observeLogin().subscribe(logins::add);
        service.observeLogout().subscribe(logouts::add);

        // login opens the SSO page in the login web view; the user registers there
        service.login(activity);
        // Login starts its activity with request code 1 and logout with 10, and the same codes go
        // back into onActivityResult.
        ShadowActivity.IntentForResult signIn = awaitStarted(activity);
        assertEquals(1, signIn.requestCode);
        WebViewLoginActivity login = Robolectric.buildActivity(WebViewLoginActivity.class, signIn.intent).setup().get();
        // The web view is the first child of the content frame, and its last loaded URL is the SSO
        // page the login opened.
        WebView loginView = (WebView) ((android.view.ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        String pageUrl = shadowOf(loginView).getLastLoadedUrl();
        // Posts the register form with the given fields, then reads where the answer page forwards
        // to.
        String back = next(submit(pageUrl, get(pageUrl), "login", "max@example.org", "password", "geheim123",
                "first_name", "Max", "action", "register"));
        // Giving that link to the web view client as a navigation lets the login activity set its
        // result.
        shadowOf(loginView).getWebViewClient().shouldOverrideUrlLoading(loginView, back);

        // the code is exchanged for tokens and /me is fetched before the login counts
        service.onActivityResult(activity, signIn.requestCode, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        await(() -> !logins.isEmpty());
        assertEquals(true, logins.get(0));
        assertEquals("max@example.org", service.getAccount().getEmail());
        assertEquals("Max", service.getAccount().getFirstName());
        TokenSet stored = storedToken();
        assertEquals("max@example.org", stored.getIdToken().getEmail());

        // after a restart with an expired access token, the next call refreshes it first
        stored.setAccessToken(new AccessToken(stored.getAccessToken().get(), 0));
        prefs().edit().putString("token", new TokenSetSerializer().serialize(stored)).commit();
        // A fresh instance reads the token from the same preferences written just above.
        CyteRiaService restarted = new CyteRiaService();
        AtomicReference<AccountResponse> me = new AtomicReference<>();
        restarted.accountObservable(app).subscribe(me::set, e -> fail("no /me: " + e));
        await(() -> me.get() != null);
        assertEquals("max@example.org", me.get().getEmail());
        TokenSet refreshed = storedToken();
        // The refresh must have replaced the stored access token with a different, unexpired one.
        assertNotEquals(stored.getAccessToken().get(), refreshed.getAccessToken().get());
        assertFalse(refreshed.isAccessTokenExpired());

        // logout ends the session on the server through the logout web view and forgets the token
        service.logout(activity);
        ShadowActivity.IntentForResult signOut = awaitStarted(activity);
        assertEquals(10, signOut.requestCode);
        // The token is already gone from the preferences when the logout activity starts, before
        // its page has run.
        assertNull(prefs().getString("token", null));
        WebViewLogoutActivity logout = Robolectric.buildActivity(WebViewLogoutActivity.class, signOut.intent).setup().get();
        WebView logoutView = (WebView) ((android.view.ViewGroup) logout.findViewById(android.R.id.content)).getChildAt(0);
        // Fetches the logout page and hands its forwarding link to the web view client, which ends
        // the logout activity.
        shadowOf(logoutView).getWebViewClient().shouldOverrideUrlLoading(logoutView,
                next(get(shadowOf(logoutView).getLastLoadedUrl())));
        service.onActivityResult(activity, signOut.requestCode, shadowOf(logout).getResultCode(), shadowOf(logout).getResultIntent());
        // Exactly one logout event, with the value true, and no account is left afterwards.
        assertEquals(List.of(true), logouts);
        assertNull(service.getAccount());
    }

    /**
     * The service's preferences file, where the serialized token set is kept under the key token.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("cyteRia", Context.MODE_PRIVATE);
    }

    private TokenSet storedToken() throws Exception {
        String token = prefs().getString("token", null);
        assertNotNull(token);
        return new TokenSetSerializer().deserialize(token);
    }

    /**
     * Polls the shadow for an activity started for result. getNextStartedActivityForResult
     * consumes the entry, so each call returns the next one started.
     */
    private static ShadowActivity.IntentForResult awaitStarted(Activity activity) throws InterruptedException {
        AtomicReference<ShadowActivity.IntentForResult> started = new AtomicReference<>();
        await(() -> {
            started.set(shadowOf(activity).getNextStartedActivityForResult());
            return started.get() != null;
        });
        return started.get();
    }

    /** Runs the main looper (where the SSO client answers) until condition holds, 10 s at most. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before the deadline and before idling, so a condition that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    // ---- the browser's part on the SSO server's pages

    private String get(String url) throws Exception {
        return browser.newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** Posts the page's form with its hidden fields and the given name, value pairs. */
    private String submit(String pageUrl, String page, String... fields) throws Exception {
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">").matcher(page);
        if (!form.find()) {
            fail("no form on the page: " + page);
        }
        FormEncodingBuilder body = new FormEncodingBuilder();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(page);
        while (hidden.find()) {
            body.add(hidden.group(1), unescape(hidden.group(2)));
        }
        // Names and values come in pairs, and an odd last element has no value and is skipped.
        // Hidden and given fields are both added, so a name present in both is sent twice.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        // When the URL has a query, the base runs through the last '/' before the '?', and the
        // form's action is appended to it.
        String base = pageUrl.substring(0, pageUrl.lastIndexOf('/', pageUrl.indexOf('?')) + 1);
        return browser.newCall(new Request.Builder().url(base + form.group(1)).post(body.build()).build()).execute().body().string();
    }

    /** Where a page that moves on by itself sends the browser. */
    private static String next(String page) {
        Matcher m = Pattern.compile("<a id=\"next\" href=\"([^\"]+)\"").matcher(page);
        if (!m.find()) {
            fail("the page does not move on: " + page);
        }
        return unescape(m.group(1));
    }

    /**
     * &amp; is replaced last, so &amp;lt; stays &lt; instead of turning into <.
     */
    private static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
