/*
 * Manages a single sign-on session through an OpenID Connect SDK. It discovers and caches the
 * provider configuration, builds one SSO object from it, keeps the token set in private shared
 * preferences, and launches web view activities for login and logout. Each call passes an
 * immutable CyteRiaRequest through an Rx chain: _config adds the configuration, _sso adds the SSO,
 * and _currentToken adds a token, refreshing it first when the access token has expired. The host
 * activity must forward onActivityResult here so that login and logout outcomes reach
 * loginObservable and logoutObservable. The cached configuration, SSO and in-memory token live in
 * fields of the one shared instance.
 */
package de.zalvatra.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import de.belvivel.log.Ln;
import de.cyteria.androidsdk.AccountClient;
import de.cyteria.androidsdk.Authorization;
import de.cyteria.androidsdk.AuthorizeParams;
import de.cyteria.androidsdk.CachedOpenIdConfigurationDiscovery;
import de.cyteria.androidsdk.Environment;
import de.cyteria.androidsdk.LogoutParams;
import de.cyteria.androidsdk.OpenIdConfiguration;
import de.cyteria.androidsdk.OpenIdConfigurationDiscovery;
import de.cyteria.androidsdk.SSO;
import de.cyteria.androidsdk.StandardConfiguration;
import de.cyteria.androidsdk.StandardOpenIdConfigurationDiscovery;
import de.cyteria.androidsdk.activity.WebViewLoginActivity;
import de.cyteria.androidsdk.activity.WebViewLogoutActivity;
import de.cyteria.androidsdk.exceptions.DiscoverException;
import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.handlers.DiscoverAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.EndpointAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.RefreshedTokenSetResponseHandler;
import de.cyteria.androidsdk.handlers.TokenSetResponseHandler;
import de.cyteria.androidsdk.responses.AccountResponse;
import de.cyteria.androidsdk.tokens.IdToken;
import de.cyteria.androidsdk.tokens.TokenSet;
import de.cyteria.androidsdk.tokens.TokenSetSerializer;
import de.zalvatra.app.challenges_v2.ad.CyteRiaEvent;
import de.zalvatra.app.model.AppModel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

public class CyteRiaService {

    /**
     * Single shared instance, so the cached configuration, SSO and token below are shared by every
     * caller for the life of the process.
     */
    public final static CyteRiaService instance = new CyteRiaService();

    /**
     * Set once discovery succeeds. Later _config calls return it directly and skip discovery.
     */
    private StandardConfiguration __configCached;
    private SSO __ssoCached;
    /**
     * In-memory copy of the current token. While it is null, _getCurrentToken reads the serialized
     * copy from the "token" preference instead.
     */
    private TokenSet __tokenSet;

    /**
     * Emits the request with the configuration attached, then completes. On a cache hit this
     * happens synchronously during subscribe. Otherwise it happens later from the discovery
     * callback. A subscriber that is already unsubscribed gets no emission at all.
     */
    private Observable<CyteRiaRequest> _config(CyteRiaRequest request) {
        return Observable.create(new Observable.OnSubscribe<CyteRiaRequest>() {
            @Override
            public void call(final Subscriber<? super CyteRiaRequest> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    if (__configCached != null) {
                        subscriber.onNext(request.withConfig(__configCached));
                        subscriber.onCompleted();
                    } else {
                        Ln.d("getting open id config");
                        try {
                            // The environment value comes from a string resource, so the discovery
                            // target is fixed at build time.
                            OpenIdConfigurationDiscovery standardOpenIdConfigurationDiscovery = new StandardOpenIdConfigurationDiscovery(
                                    new Environment(request.context.getString(R.string.cyteRiaEnvironment))
                            );

                            // Wraps the standard discovery in the SDK's caching variant, which
                            // also needs the context.
                            OpenIdConfigurationDiscovery cachedDiscovery = new CachedOpenIdConfigurationDiscovery(
                                    standardOpenIdConfigurationDiscovery,
                                    request.context
                            );

                            cachedDiscovery.discover(new DiscoverAsyncResponseHandler() {
                                @Override
                                public void onSuccess(OpenIdConfiguration openIdConfiguration) {
                                    Ln.d("got open id config");
                                    try {
                                        if (!subscriber.isUnsubscribed()) {
                                            Ln.d("creating sso");
                                            // Client id, client secret and login redirect URI all
                                            // come from string resources. Storing the result in
                                            // the field lets every later call skip discovery.
                                            __configCached = new StandardConfiguration.Builder()
                                                    .setOpenIdConfiguration(openIdConfiguration)
                                                    .setClientId(request.context.getString(R.string.cyteRiaClientId))
                                                    .setClientSecret(request.context.getString(R.string.cyteRiaClientSecret))
                                                    .setRedirectUri(request.context.getString(R.string.cyteRiaRedirectUriLogin))
                                                    .build();

                                            subscriber.onNext(request.withConfig(__configCached));
                                            subscriber.onCompleted();
                                        }
                                    } catch (Exception e) {
                                        subscriber.onError(e);
                                    }
                                }

                                @Override
                                public void onFailure(DiscoverException result) {
                                    // The error is passed on unchanged; no retry is made in this
                                    // method, so any retry is up to the subscriber.
                                    Ln.d(result, "An error occurred while fetching the configuration. Check your internet connection. Trying again soon.");
                                    subscriber.onError(result);
                                }
                            });
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Chains onto _config and attaches an SSO. The SSO is created from the first configuration
     * that arrives and is reused for every later request.
     */
    private Observable<CyteRiaRequest> _sso(CyteRiaRequest request) {
        return _config(request)
                .map(rr -> {
                    if (__ssoCached == null) {
                        __ssoCached = new SSO(rr.config);
                    }

                    return rr.withSSO(__ssoCached);
                });
    }

    /**
     * Prefers the in-memory token and otherwise deserializes the stored string. When neither
     * exists it throws, which becomes onError in _currentToken, so request() fails for a user who
     * is not logged in. A token read from preferences is not stored in __tokenSet, so preferences
     * are read again on each call until setCurrentToken runs.
     */
    private TokenSet _getCurrentToken(Context context) throws Exception {
        if (__tokenSet != null) {
            return __tokenSet;
        } else {
            // Every access in this class uses the same "cyteRia" file.
            SharedPreferences sp = context.getSharedPreferences("cyteRia", Context.MODE_PRIVATE);
            String token = sp.getString("token", null);

            if (token == null) {
                throw new Exception("no token");
            }

            return new TokenSetSerializer().deserialize(token);
        }
    }

    /**
     * fromCallable defers the token lookup until subscription. An expired access token sends the
     * chain through refreshToken, which may replace the token. Otherwise the request passes
     * through with the stored token.
     */
    Observable<CyteRiaRequest> _currentToken(CyteRiaRequest request) {
        return Observable.fromCallable(() -> _getCurrentToken(request.context))
                .flatMap(tok -> {
                    CyteRiaRequest r = request.withToken(tok);

                    if (tok.isAccessTokenExpired()) {
                        Ln.d("access token is expired! refreshing");
                        return refreshToken(r);
                    } else {
                        return Observable.just(r);
                    }
                });
    }

    /**
     * Full pipeline: configuration, then SSO, then a valid token. The chain carries the
     * application context rather than the context passed in.
     */
    Observable<CyteRiaRequest> request(Context context) {
        return _sso(new CyteRiaRequest(context.getApplicationContext()))
                .flatMap(req -> _currentToken(req));
    }

    /**
     * Sets or clears the token both in memory and in preferences; null removes the "token" key.
     * For a non-null set, a missing key beforehand is treated as a first registration and tracked.
     * The serialized set is then stored, user profile properties are set from the ID token, and a
     * CyteRiaEvent is pushed to AppModel's track stream.
     */
    private void setCurrentToken(Context context, TokenSet tokenSet) throws Exception {
        __tokenSet = tokenSet;

        SharedPreferences sp = context.getSharedPreferences("cyteRia", Context.MODE_PRIVATE);

        if (tokenSet != null) {
            // This check must run before putString below, because afterwards the key always
            // exists.
            if (!sp.contains("token")) {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("registration type", "first time");

                    AppModel.instance().mixpanel.track("7Pass Registered", properties);
                } catch (JSONException e) {
                    Ln.e("Unable to add properties to JSONObject", e);
                }
            }

            String token = new TokenSetSerializer().serialize(tokenSet);
            // apply writes to disk asynchronously, but the in-memory preferences see the new value
            // right away.
            sp.edit().putString("token", token).apply();

            IdToken idToken = tokenSet.getIdToken();
            // Without an ID token, only a false status is recorded.
            if (idToken != null){
                AppModel.instance().mixpanel.getPeople().set("7Pass Status", true);
                AppModel.instance().mixpanel.getPeople().set("7Pass EmailVerified", idToken.getEmailVerified());
                AppModel.instance().mixpanel.getPeople().set("7Pass ID", idToken.getId());
                AppModel.instance().mixpanel.getPeople().set("7Pass E-Mail", idToken.getEmail());
                // The email is also stored under "$email", but only when the ID token marks it as
                // verified.
                if (idToken.getEmailVerified()){
                    AppModel.instance().mixpanel.getPeople().set("$email", idToken.getEmail());
                }
            }else{
                AppModel.instance().mixpanel.getPeople().set("7Pass Status", false);
            }

            AppModel.instance().track.onNext(new CyteRiaEvent(tokenSet));
        } else {
            sp.edit().remove("token").apply();
        }
    }

    /**
     * Holds the result of the last successful account fetch. It is null before the first fetch and
     * after logout.
     */
    private AccountResponse accountResponse = null;

    public AccountResponse getAccount() {
        return accountResponse;
    }

    /**
     * PublishSubjects do not replay. An observer sees only the login and logout outcomes emitted
     * after it subscribed.
     */
    private final PublishSubject<Boolean> loginObservable = PublishSubject.<Boolean>create();
    private final PublishSubject<Boolean> logoutObservable = PublishSubject.<Boolean>create();

    /**
     * Delegates to refresh, as onResume does.
     */
    public void onCreate(Context context) {
        refresh(context);
    }

    public void onResume(final Context context) {
        refresh(context);
    }

    private void refresh(Context context) {
    }

    public Observable<Boolean> observeLogin() {
        return loginObservable;
    }

    public Observable<Boolean> observeLogout() {
        return logoutObservable;
    }

    /**
     * Clears local state first: cached account, token, and the verified and triedLogin flags. It
     * then opens the logout web view under request code 10. request() needs a stored token, so
     * when no one is logged in the chain errors, the error is only logged, and no logout screen
     * opens. The request still carries the token read before clearing, and that token goes into
     * LogoutParams.
     */
    public void logout(Activity activity) {
        request(activity)
                .flatMap(request -> {
                    try {
                        accountResponse = null;
                        setCurrentToken(request.context, null);
                        // commit writes synchronously, unlike the apply calls used for the token.
                        request.context.getSharedPreferences("cyteRia", Context.MODE_PRIVATE)
                                .edit()
                                .putBoolean("alreadyCheckedVerified", false)
                                .putBoolean("triedLogin", false)
                                .commit();

                        LogoutParams logoutParams = new LogoutParams.Builder()
                                .setTokenSet(request.token)
                                .setPostLogoutRedirectUri(request.context.getString(R.string.cyteRiaRedirectUriLogout))
                                .build();
                        Intent logoutIntent = WebViewLogoutActivity.getSignOutIntent(activity.getBaseContext(),
                                request.config,
                                logoutParams);
                        activity.startActivityForResult(logoutIntent, 10);
                        // An empty observable completes without emitting, so the no-op onNext
                        // handler never runs.
                        return Observable.empty();
                    } catch (Exception e){
                        return Observable.error(e);
                    }
                }).subscribe(foo -> { }, error -> {
                    Ln.e(error);
                });
    }

    /**
     * Uses _sso rather than request(), so no stored token is needed. It clears any old token,
     * tracks the attempt, sets triedLogin to true and resets alreadyCheckedVerified. It then opens
     * the login web view under request code 1 with German as the preferred language. Any error
     * emits false on loginObservable.
     */
    public void login(Activity activity) {
        // Here the activity itself becomes the request context, not the application context.
        _sso(new CyteRiaRequest(activity))
                .flatMap(request -> {
                    try {
                        setCurrentToken(request.context, null);
                        SharedPreferences sp = request.context.getSharedPreferences("cyteRia", Context.MODE_PRIVATE);
                        AppModel.instance().mixpanel.track("7Pass Attempt Registration");
                        sp.edit().putBoolean("alreadyCheckedVerified", false).putBoolean("triedLogin", true).commit();
                        Intent authIntent = WebViewLoginActivity.getSignInIntent(
                            activity,
                            request.config,
                            new AuthorizeParams.Builder()
                                .addDefaultScopes()
                                .setPreferredLanguage("de")
                                .build()
                        );
                        activity.startActivityForResult(authIntent, 1);
                        return Observable.empty();
                    }catch (Exception e){
                        return Observable.error(e);
                    }
                }).subscribe(foo -> { }, error -> {
                    Ln.e(error);
                    loginObservable.onNext(false);
                });
    }

    /**
     * Request code 10 matches the logout launched in logout() and code 1 the login launched in
     * login(). A result code not handled in a switch is ignored and nothing is emitted.
     */
    public void onActivityResult(final Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode == 10) {
            Ln.d("result for logout request " + resultCode);
            switch (resultCode) {
                case 40:
                    // This branch expects data to be non-null and to carry extras.
                    Bundle b = data.getExtras();
                    String error = b.getString("de.cyteria.androidsdk.activity.error");
                    String errorDescription = b.getString("de.cyteria.androidsdk.activity.error_description");
                    Ln.e("the logout failed " + error + ": " + errorDescription);
                    logoutObservable.onNext(false);
                    break;

                case 30:
                    Ln.d("logout cancelled");
                    logoutObservable.onNext(false);
                    break;

                case 20:
                    // The logout process is finished, so delete the old tokens.
                    context.getSharedPreferences("cyteRia", Context.MODE_PRIVATE).edit().remove("token").apply();
                    logoutObservable.onNext(true);
                    break;
            }
        } else if (requestCode == 1) {
            Ln.d("result for auth request " + resultCode);
            switch (resultCode) {
                case 2:
                    // Reads the code from the extras of the returned intent.
                    String authorizationCode = data.getExtras().getString("de.cyteria.androidsdk.activity.authorization_code");

                    Ln.d("Received authorization code");
                    // Now, actually get the authorization done
                    getTokensViaCallback(context, authorizationCode);
                    break;
                case 4:
                    Bundle b = data.getExtras();
                    String error = b.getString("de.cyteria.androidsdk.activity.error");
                    String errorDescription = b.getString("de.cyteria.androidsdk.activity.error_description");

                    Ln.e("The authorization failed: ", error, ", ", errorDescription);

                    loginObservable.onNext(false);
                    break;
                case 5:
                    Ln.d("The user has cancelled the login");
                    loginObservable.onNext(false);
                    break;
            }
        }
    }

    /**
     * Exchanges the authorization code for a token set through the SSO's Authorization. On success
     * it stores the set and then fetches the account. loginObservable gets true only after that
     * fetch succeeds; every failure path emits false.
     */
    private void getTokensViaCallback(final Context context, String authorizationCode) {
        Ln.d("...");
        _sso(new CyteRiaRequest(context))
                .subscribe(request -> {
                    Authorization authorization = request.sso.getAuthorization();

                    // Exchange the authorization code for a token set
                    authorization.callback(authorizationCode, new TokenSetResponseHandler() {
                        @Override
                        public void onSuccess(TokenSet tokenSet) {
                            try {
                                // Must come before accountObservable, because request() reads the
                                // token from __tokenSet.
                                setCurrentToken(context, tokenSet);
                                Ln.d("fetching me...");
                                // Use the client to request information about the authenticated user
                                accountObservable(context).subscribe(
                                        resp -> {
                                            Ln.d("fetched me");
                                            loginObservable.onNext(true);
                                        },
                                        err -> {
                                            Ln.e(err, "error fetching me");
                                            loginObservable.onNext(false);
                                        }
                                );
                            } catch (Exception e) {
                                Ln.e(e);
                                loginObservable.onNext(false);
                            }
                        }

                        @Override
                        public void onFailure(EndpointCallbackException result) {
                            // Uh oh, something went wrong
                            loginObservable.onNext(false);
                        }
                    });
                }, error -> {
                    Ln.e(error);
                    loginObservable.onNext(false);
                });
    }

    /**
     * Runs the full request pipeline, including a token refresh when needed, then calls the
     * account endpoint. The callback result is bridged into Rx through a PublishSubject. The
     * subject only delivers values emitted after flatMap subscribes to it, which happens once it
     * is returned below. On success the account is cached and analytics properties are updated.
     */
    public Observable<AccountResponse> accountObservable(Context context) {
        return this.request(context).flatMap(request -> {
            // Get an authenticated client that permits the current user to request data from its /me endpoint
            AccountClient accountClient = request.sso.getAccountClient(request.token);

            Ln.d("Requesting /me");
            try {
                PublishSubject<AccountResponse> responsePublishSubject = PublishSubject.create();
                // It now gets a little tricky, we have to use an async response handler
                accountClient.getAccount(
                        new EndpointAsyncResponseHandler<AccountResponse>(AccountResponse.class) {
                            @Override
                            public void onSuccess(de.cyteria.androidsdk.responses.AccountResponse accountResp) {
                                Ln.d("Successfully requested /me and got: " + accountResp.toString());

                                // The identity lists are only logged.
                                for (String id: accountResp.getFacebookIdentities()){
                                    Ln.d("facebook ID: "+ id);
                                }
                                for (String id: accountResp.getGoogleIdentities()){
                                    Ln.d("Google ID: "+ id);
                                }

                                // Cached so that getAccount returns the latest fetched account.
                                accountResponse = accountResp;

                                SharedPreferences sp = context.getSharedPreferences("cyteRia", Context.MODE_PRIVATE);
                                // The flag makes the validation event fire once until login or
                                // logout resets it to false. For example, the first fetch with a
                                // verified email sets the flag and tracks the event, and later
                                // fetches skip this block.
                                boolean alreadyCheckedVerified = sp.getBoolean("alreadyCheckedVerified",false);
                                // Verification is read as a string. Any non-null value other than
                                // "false" counts as verified.
                                if (!alreadyCheckedVerified && accountResponse.getEmailVerified() != null && !accountResponse.getEmailVerified().equals("false")){
                                    sp.edit().putBoolean("alreadyCheckedVerified", true).commit();
                                    // The Date's default toString form is stored and is also sent
                                    // as the validation date.
                                    String now = "" + new Date();
                                    sp.edit().putString("alreadyCheckedVerifiedDate", now).commit();
                                    try {
                                        JSONObject properties = new JSONObject();
                                        properties.put("registration type", "validated");
                                        properties.put("validation date", now);

                                        AppModel.instance().mixpanel.track("7Pass Validated", properties);
                                    } catch (JSONException e) {
                                        Ln.e("Unable to add properties to JSONObject", e);
                                    }
                                }
                                // These profile properties are set on every successful fetch,
                                // whatever the flag holds.
                                AppModel.instance().mixpanel.getPeople().set("7Pass Status", true);
                                AppModel.instance().mixpanel.getPeople().set("7Pass EmailVerified", accountResp.getEmailVerified());
                                AppModel.instance().mixpanel.getPeople().set("7Pass ID", accountResp.getId());
                                AppModel.instance().mixpanel.getPeople().set("7Pass E-Mail", accountResp.getEmail());
                                if (accountResp.getEmailVerified() != null && !accountResp.getEmailVerified().equals("false")){
                                    AppModel.instance().mixpanel.getPeople().set("$email", accountResp.getEmail());
                                }

                                responsePublishSubject.onNext(accountResp);
                                responsePublishSubject.onCompleted();
                            }

                            @Override
                            public void onFailure(EndpointCallbackException result) {
                                Ln.e("Failed to request /me ", result.getMessage());
                                responsePublishSubject.onError(result);
                            }
                        });
                return responsePublishSubject;
            }catch (Exception e){
                return Observable.error(e);
            }
        });
    }

    /**
     * Asks the Authorization to refresh the request's token. If updated is true, the new set is
     * stored through setCurrentToken and attached to the request. Otherwise the original request
     * passes through unchanged. A failure reaches the subscriber as onError, so request() fails
     * for its caller.
     */
    private Observable<CyteRiaRequest> refreshToken(CyteRiaRequest request) {
        try {
            PublishSubject<CyteRiaRequest> responsePublishSubject = PublishSubject.create();
            // Logs the whole request through its toString.
            Ln.d(request);
            Authorization authorization = request.sso.getAuthorization();

            // now refresh the tokens!
            authorization.refreshTokens(request.token, new RefreshedTokenSetResponseHandler() {
                @Override
                public void onSuccess(TokenSet tokenSet, boolean updated) {
                    // updated reports whether new tokens were issued.
                    Ln.d("Successfully refreshed the tokens. Updated? ", String.valueOf(updated));

                    if (updated) {
                        try {
                            setCurrentToken(request.context, tokenSet);
                            responsePublishSubject.onNext(request.withToken(tokenSet));
                            responsePublishSubject.onCompleted();
                        }catch(Exception e){
                            Ln.e(e);
                            responsePublishSubject.onError(e);
                        }
                    } else {
                        responsePublishSubject.onNext(request);
                        responsePublishSubject.onCompleted();
                    }
                }

                @Override
                public void onFailure(EndpointCallbackException result) {
                    // Refreshing the tokens failed, the user may need to log in again
                    Ln.e("Failed to optionally refresh the tokens", result.getMessage());
                    responsePublishSubject.onError(result);
                }
            });
            return responsePublishSubject;
        }catch (Exception e){
            return Observable.error(e);
        }
    }

    /**
     * Immutable carrier passed along the Rx chains. Each with method returns a copy with one field
     * replaced. Fields stay null until the step that fills them has run: config after _config, sso
     * after _sso, token after _currentToken.
     */
    static class CyteRiaRequest {
        final Context context;
        final StandardConfiguration config;
        final TokenSet token;
        final SSO sso;

        /**
         * Starting point for a chain; only the context is set.
         */
        public CyteRiaRequest(Context context) {
            this.context = context;
            config = null;
            token = null;
            sso = null;
        }

        public CyteRiaRequest(Context context, StandardConfiguration config) {
            this.config = config;
            this.context = context;
            token = null;
            sso = null;
        }

        public CyteRiaRequest(Context context, StandardConfiguration config, TokenSet token, SSO sso) {
            this.context = context;
            this.config = config;
            this.token = token;
            this.sso = sso;
        }

        /**
         * The copy keeps context, token and SSO and replaces only the configuration.
         */
        public CyteRiaRequest withConfig(StandardConfiguration config) {
            return new CyteRiaRequest(context, config, token, sso);
        }

        public CyteRiaRequest withToken(TokenSet token) {
            return new CyteRiaRequest(context, config, token, sso);
        }

        public CyteRiaRequest withSSO(SSO sso) {
            return new CyteRiaRequest(context, config, token, sso);
        }

        /**
         * Used by the debug log in refreshToken; it prints every field, including the token.
         */
        @Override
        public String toString() {
            return "CyteRiaRequest context " + context + " " +
                    "config " + config + " token " + token + " sso " + sso;
        }
    }
}
