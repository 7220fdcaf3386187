/*
 * Takes one user through the whole SSO client flow against a local backend started for each test:
 * discovery, sign-in in WebViewLoginActivity, code exchange, every account call, then sign-out in
 * WebViewLogoutActivity. Robolectric's WebView only records the URL it is given, so the test
 * fetches that URL itself, submits the server's form with SsoTestSupport's helpers and hands the
 * resulting redirect to the view's WebViewClient as if the view had been sent there. The result of
 * each step, such as the authorization code or the token set, feeds the next.
 */
package de.cyteria.androidsdk;

import android.app.Activity;
import android.webkit.WebView;

import backend.Backend;
import de.cyteria.androidsdk.activity.WebViewLoginActivity;
import de.cyteria.androidsdk.activity.WebViewLogoutActivity;
import de.cyteria.androidsdk.responses.AccountResponse;
import de.cyteria.androidsdk.responses.ConsentsResponse;
import de.cyteria.androidsdk.responses.OctoshapeTokenResponse;
import de.cyteria.androidsdk.responses.OptinsResponse;
import de.cyteria.androidsdk.responses.ServicesResponse;
import de.cyteria.androidsdk.responses.StatusResponse;
import de.cyteria.androidsdk.responses.UpdateAccountResponse;
import de.cyteria.androidsdk.tokens.TokenSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import static de.cyteria.androidsdk.SsoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SSO client against the SSO server of the backend stand-in, the way an app uses it:
 * discover, sign in on the server's page in the login web view, exchange the code for tokens
 * (the ID token checked against the discovered keys), call the account API, sign out.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoSignInTest {
    private Backend backend;

    @Before
    public void startServer() throws Exception {
        backend = Backend.start(0);
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    @Test
    public void signInWithCodeThenAccountCallsThenSignOut() throws Exception {
        Environment environment = new Environment(backend.url() + "sso");
        OpenIdConfiguration openId = discover(new StandardOpenIdConfigurationDiscovery(environment)).get();
        // The server publishes one signing key, the one the ID tokens are checked against.
        assertEquals(1, openId.getPublicKeys().size());
        StandardConfiguration configuration = configuration(openId);
        SSO sso = new SSO(configuration);

        // the login web view opens the server's sign-in page; the user registers there
        AuthorizeParams authorizeParams = new AuthorizeParams.Builder().addDefaultScopes().setPreferredLanguage("de").build();
        // The sign-in intent is built from a bare activity; setup runs the login activity through
        // its start, and the URL its web view was given is the server's sign-in page.
        ActivityController<WebViewLoginActivity> login = Robolectric.buildActivity(WebViewLoginActivity.class,
                WebViewLoginActivity.getSignInIntent(Robolectric.buildActivity(Activity.class).get(), configuration, authorizeParams)).setup();
        WebView webView = findWebView(login.get());
        String pageUrl = shadowOf(webView).getLastLoadedUrl();
        String page = get(pageUrl);
        Map<String, String> form = new LinkedHashMap<>();
        form.put("login", "erika@example.org");
        form.put("password", "geheim123");
        form.put("first_name", "Erika");
        form.put("newsletter", "true");
        form.put("action", "register");
        // Registering with first name and newsletter fields creates the account; next returns the
        // redirect the server answers with.
        String redirect = next(submit(pageUrl, page, form));
        // Returning true means the view's client handles the redirect itself, setting
        // RESULT_AUTHORIZATION_CODE with the code as an extra.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertEquals(WebViewLoginActivity.RESULT_AUTHORIZATION_CODE, shadowOf(login.get()).getResultCode());
        String code = shadowOf(login.get()).getResultIntent().getStringExtra(WebViewLoginActivity.EXTRA_AUTHORIZATION_CODE);

        Outcome<TokenSet> tokens = new Outcome<>();
        // callback exchanges the code for a token set; its ID token carries the email given at
        // registration, the environment URL as issuer and the client id as audience.
        sso.getAuthorization().callback(code, tokenHandler(tokens));
        TokenSet tokenSet = tokens.get();
        assertEquals("erika@example.org", tokenSet.getIdToken().getEmail());
        assertEquals(environment.getUrl(), tokenSet.getIdToken().getIssuer());
        assertEquals(CLIENT_ID, tokenSet.getIdToken().getAudience());

        AccountClient account = sso.getAccountClient(tokenSet);
        Outcome<AccountResponse> me = new Outcome<>();
        account.getAccount(endpointHandler(AccountResponse.class, me));
        // The account id equals the ID token's subject, and the first name from the registration
        // form is stored.
        assertEquals(tokenSet.getIdToken().getSubject(), me.get().getId());
        assertEquals("Erika", me.get().getFirstName());

        Outcome<UpdateAccountResponse> updated = new Outcome<>();
        account.updateAccount(new UpdateAccountParams.Builder().setLastName("Mustermann").build(),
                endpointHandler(UpdateAccountResponse.class, updated));
        // The update response holds the changed field under its JSON name last_name.
        assertEquals("Mustermann", updated.get().getString("last_name"));

        Outcome<StatusResponse> status = new Outcome<>();
        account.getStatus(endpointHandler(StatusResponse.class, status));
        assertNotNull(status.get());
        Outcome<ServicesResponse> services = new Outcome<>();
        account.getServices(endpointHandler(ServicesResponse.class, services));
        // One service, one opt-in and an "openid" consent are what this local server returns for
        // the new account.
        assertEquals(1, services.get().getServices().size());
        Outcome<ConsentsResponse> consents = new Outcome<>();
        account.getConsents(endpointHandler(ConsentsResponse.class, consents));
        assertTrue(consents.get().getRawBody().contains("\"openid\""));
        Outcome<OptinsResponse> optins = new Outcome<>();
        account.getOptins(endpointHandler(OptinsResponse.class, optins));
        assertEquals(1, optins.get().getOptins().size());
        Outcome<OctoshapeTokenResponse> stream = new Outcome<>();
        // The stream token for "live-1" must name the account id as unique and in its option
        // string, carry "live-1" as auth id and be 64 characters long.
        account.getOctoshapeToken("live-1", endpointHandler(OctoshapeTokenResponse.class, stream));
        assertEquals(me.get().getId(), stream.get().getUnique());
        assertEquals("live-1", stream.get().getAuthId());
        assertTrue(stream.get().getOptionstring().contains("unique=" + me.get().getId()) && stream.get().getToken().length() == 64);

        // sign out in the logout web view: the server ends the session and the tokens are void
        LogoutParams logoutParams = new LogoutParams.Builder().setTokenSet(tokenSet).setPostLogoutRedirectUri(REDIRECT_LOGOUT).build();
        // Sign-out needs the token set and the post-logout redirect; the logout activity is
        // started from the login activity.
        ActivityController<WebViewLogoutActivity> logout = Robolectric.buildActivity(WebViewLogoutActivity.class,
                WebViewLogoutActivity.getSignOutIntent(login.get(), configuration, logoutParams)).setup();
        WebView logoutView = findWebView(logout.get());
        // Fetching the URL the logout view was given ends the session on the server; the redirect
        // it answers with, fed to the view's client, sets RESULT_LOGGED_OUT.
        String back = next(get(shadowOf(logoutView).getLastLoadedUrl()));
        assertTrue(shadowOf(logoutView).getWebViewClient().shouldOverrideUrlLoading(logoutView, back));
        assertEquals(WebViewLogoutActivity.RESULT_LOGGED_OUT, shadowOf(logout.get()).getResultCode());
        Outcome<AccountResponse> afterLogout = new Outcome<>();
        sso.getStandardAccountClient(tokenSet).getAccount(endpointHandler(AccountResponse.class, afterLogout));
        // After sign-out the server rejects the same access token with invalid_token, both for the
        // account and for the stream token call.
        assertEquals("invalid_token", afterLogout.failure().getError());
        Outcome<OctoshapeTokenResponse> noStream = new Outcome<>();
        sso.getStandardAccountClient(tokenSet).getOctoshapeToken("live-1", endpointHandler(OctoshapeTokenResponse.class, noStream));
        assertEquals("invalid_token", noStream.failure().getError());
    }

    private static WebView findWebView(Activity activity) {
        // The test takes the web view as the first child of the content frame.
        return (WebView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
