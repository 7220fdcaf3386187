/*
 * Tests each token grant of the SSO client against the SSO server of a local backend started for
 * every test: password and social sign-in, refresh, client credentials, the client secret rule and
 * the ID token key check. Before each test the OpenID configuration is discovered and the
 * configuration and SSO client are built with SsoTestSupport's helpers; tests that need a user
 * first register through the server's sign-in form. Each call reports into an Outcome, read with
 * get for a success or failure for the error.
 */
package de.cyteria.androidsdk;

import backend.Backend;
import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.exceptions.InvalidIdTokenException;
import de.cyteria.androidsdk.handlers.RefreshedTokenSetResponseHandler;
import de.cyteria.androidsdk.responses.AccountResponse;
import de.cyteria.androidsdk.responses.UpdateAccountResponse;
import de.cyteria.androidsdk.tokens.AccessToken;
import de.cyteria.androidsdk.tokens.RefreshToken;
import de.cyteria.androidsdk.tokens.TokenSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static de.cyteria.androidsdk.SsoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The token grants and the rules of the SSO client's calls, against the backend stand-in's SSO server.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoGrantsTest {
    private Backend backend;
    private StandardConfiguration configuration;
    private SSO sso;

    @Before
    public void discover() throws Exception {
        backend = Backend.start(0);
        // The configuration takes the discovered OpenID configuration, so discovery has to finish
        // before it and the SSO client can be built.
        configuration = configuration(SsoTestSupport.discover(
                new StandardOpenIdConfigurationDiscovery(new Environment(backend.url() + "sso"))).get());
        sso = new SSO(configuration);
    }

    @After
    public void stopServer() {
        backend.stop();
    }

    /** Registers on the server's sign-in page, as a user does in the login web view. */
    private void register(String email, String password) throws Exception {
        // The authorize URL with the default scopes gives the server's sign-in page; the form
        // posted with action "register" creates the account, and its answer is passed to next as
        // in the sign-in flow.
        String url = sso.getAuthorization().getAuthorizeUrl(new AuthorizeParams.Builder().addDefaultScopes().build());
        Map<String, String> form = new LinkedHashMap<>();
        form.put("login", email);
        form.put("password", password);
        form.put("action", "register");
        next(submit(url, get(url), form));
    }

    /**
     * Password grant with the default scopes; tokenHandler records the token set or the failure in
     * the given outcome.
     */
    private void password(String login, String password, Outcome<TokenSet> outcome) {
        sso.getAuthorization().password(new PasswordParams.Builder().setLogin(login).setPassword(password)
                .addDefaultScopes().build(), tokenHandler(outcome));
    }

    @Test
    public void passwordAndSocialGrantsSignInAndWrongCredentialsAreRefused() throws Exception {
        register("max@example.org", "passwort1");

        Outcome<TokenSet> signedIn = new Outcome<>();
        password("max@example.org", "passwort1", signedIn);
        assertEquals("max@example.org", signedIn.get().getIdToken().getEmail());
        assertNotNull(signedIn.get().getRefreshToken());

        Outcome<TokenSet> wrong = new Outcome<>();
        password("max@example.org", "falsch", wrong);
        // A wrong password must end in the error invalid_grant instead of tokens.
        assertEquals("invalid_grant", wrong.failure().getError());

        // the same provider token twice signs in the same account, linked to that identity
        Outcome<TokenSet> social = new Outcome<>();
        sso.getAuthorization().social(new SocialParams.Builder().setProvider(Authorization.PROVIDER_FACEBOOK)
                .setAccessToken("fb-token-1").addDefaultScopes().build(), tokenHandler(social));
        Outcome<TokenSet> again = new Outcome<>();
        sso.getAuthorization().social(new SocialParams.Builder().setProvider(Authorization.PROVIDER_FACEBOOK)
                .setAccessToken("fb-token-1").addDefaultScopes().build(), tokenHandler(again));
        // Both sign-ins give ID tokens with the same subject, so one provider token maps to one
        // account, and that account then lists the token among its identities for the provider.
        assertEquals(social.get().getIdToken().getSubject(), again.get().getIdToken().getSubject());
        Outcome<AccountResponse> me = new Outcome<>();
        sso.getAccountClient(social.get()).getAccount(endpointHandler(AccountResponse.class, me));
        assertEquals("fb-token-1", me.get().getFacebookIdentities().get(0));

        Outcome<TokenSet> unknownProvider = new Outcome<>();
        sso.getAuthorization().social(new SocialParams.Builder().setProvider("myspace")
                .setAccessToken("x").addDefaultScopes().build(), tokenHandler(unknownProvider));
        // A provider name the server does not know is refused as invalid_request.
        assertEquals("invalid_request", unknownProvider.failure().getError());
    }

    @Test
    public void refreshHappensOnlyForAnExpiredAccessTokenAndUsesEachRefreshTokenOnce() throws Exception {
        register("lena@example.org", "passwort2");
        Outcome<TokenSet> signedIn = new Outcome<>();
        password("lena@example.org", "passwort2", signedIn);
        TokenSet fresh = signedIn.get();

        final Outcome<Boolean> notRefreshed = new Outcome<>();
        // An anonymous handler instead of tokenHandler, because this step needs the updated flag
        // and the identity of the set that comes back.
        sso.getAuthorization().refreshTokens(fresh, new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                // A fresh access token is not refreshed: the very same set is returned, with
                // updated false.
                assertSame(fresh, tokenSet);
                notRefreshed.succeed(updated);
            }

            @Override
            public void onFailure(EndpointCallbackException exception) {
                notRefreshed.failWith(exception);
            }
        });
        assertFalse(notRefreshed.get());

        // an expired access token: the refreshing account client gets a new set before the call
        TokenSet expired = new TokenSet();
        // The fresh access token copied with 0 as its second argument makes it expired while
        // refresh and ID tokens stay, so RefreshingAccountClient has to refresh before the account
        // call.
        expired.setAccessToken(new AccessToken(fresh.getAccessToken().get(), 0));
        expired.setRefreshToken(fresh.getRefreshToken());
        expired.setIdToken(fresh.getIdToken());
        Outcome<TokenSet> renewed = new Outcome<>();
        Outcome<AccountResponse> me = new Outcome<>();
        new RefreshingAccountClient(sso, expired, tokenHandler(renewed)).getAccount(endpointHandler(AccountResponse.class, me));
        assertEquals(fresh.getIdToken().getSubject(), me.get().getId());
        // The account call still answers for the same subject, but the renewed set carries a
        // different access token.
        assertNotEquals(fresh.getAccessToken().get(), renewed.get().getAccessToken().get());

        // the used refresh token is spent
        Outcome<TokenSet> reused = new Outcome<>();
        // The refresh above spent the refresh token of the fresh set, so forcing a refresh with it
        // again is refused with invalid_grant.
        sso.getAuthorization().forceRefreshTokens(fresh, tokenHandler(reused));
        assertEquals("invalid_grant", reused.failure().getError());

        // an expired refresh token is refused before any request
        TokenSet old = new TokenSet();
        // The renewed refresh token rebuilt with 0 in the same way, so it counts as expired.
        old.setRefreshToken(new RefreshToken(renewed.get().getRefreshToken().get(), 0));
        Outcome<TokenSet> tooOld = new Outcome<>();
        sso.getAuthorization().forceRefreshTokens(old, tokenHandler(tooOld));
        assertEquals("expired_refresh_token", tooOld.failure().getError());
    }

    @Test
    public void clientCredentialsGiveAnAccessTokenThatReachesNoAccount() {
        Outcome<TokenSet> client = new Outcome<>();
        // Client credentials involve no user: only an access token comes back, without ID or
        // refresh token.
        sso.getAuthorization().clientCredentials(tokenHandler(client));
        assertNotNull(client.get().getAccessToken());
        assertNull(client.get().getIdToken());
        assertNull(client.get().getRefreshToken());

        Outcome<AccountResponse> me = new Outcome<>();
        sso.getStandardAccountClient(client.get()).getAccount(endpointHandler(AccountResponse.class, me));
        // That access token does not carry the scope the account endpoint needs, so the server
        // answers insufficient_scope.
        assertEquals("insufficient_scope", me.failure().getError());
    }

    @Test
    public void withoutTheClientSecretTokenCallsAndAccountUpdatesAreNotSent() throws Exception {
        register("jan@example.org", "passwort3");
        Outcome<TokenSet> signedIn = new Outcome<>();
        password("jan@example.org", "passwort3", signedIn);

        // The same discovered configuration, client id and redirect, but no client secret set.
        StandardConfiguration publicClient = new StandardConfiguration.Builder()
                .setOpenIdConfiguration(configuration.getOpenIdConfiguration()).setClientId(CLIENT_ID)
                .setRedirectUri(REDIRECT_LOGIN).build();
        SSO withoutSecret = new SSO(publicClient);
        try {
            // Both the token call and the account update throw IllegalStateException at once
            // instead of reporting to a handler.
            withoutSecret.getAuthorization().clientCredentials(tokenHandler(new Outcome<TokenSet>()));
            fail("token call sent without a secret");
        } catch (IllegalStateException expected) {
        }
        try {
            withoutSecret.getStandardAccountClient(signedIn.get()).updateAccount(new UpdateAccountParams.Builder()
                    .setNickName("jj").build(), endpointHandler(UpdateAccountResponse.class, new Outcome<UpdateAccountResponse>()));
            fail("account update sent without a secret");
        } catch (IllegalStateException expected) {
        }
        // reading needs no secret
        Outcome<AccountResponse> me = new Outcome<>();
        withoutSecret.getStandardAccountClient(signedIn.get()).getAccount(endpointHandler(AccountResponse.class, me));
        assertEquals("jan@example.org", me.get().getEmail());
    }

    @Test
    public void aTokenResponseWhoseIdTokenFailsTheKeyCheckEndsInOnFailure() throws Exception {
        register("eva@example.org", "passwort4");
        // the discovered key replaced by another one under the same key id
        JWK served = configuration.getOpenIdConfiguration().getPublicKeys().get(0);
        configuration.getOpenIdConfiguration().getPublicKeys().set(0, IdTokenChecksTest.jwk(served.getKid(),
                IdTokenChecksTest.newKeyPair()));

        Outcome<TokenSet> signedIn = new Outcome<>();
        password("eva@example.org", "passwort4", signedIn);
        // The server grants the password sign-in, yet the ID token check fails and onFailure
        // receives an exception whose cause is InvalidIdTokenException.
        assertTrue(signedIn.failure().getCause() instanceof InvalidIdTokenException);
    }
}
