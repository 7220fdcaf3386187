/*
 * Wraps the standard account client so that each call first asks the SSO authorization to refresh
 * the current token set and then forwards the request. When the refresh reports that the set was
 * updated, the wrapper builds a new standard client from the new tokens and keeps those tokens for
 * the next refresh. It also tells the optional listener. A refresh failure goes to the caller's
 * handler through onFailurePosted, and the wrapped call is then not made. Every endpoint method
 * shares the tokenSet and accountClient fields, which the refresh callbacks replace.
 */
package de.cyteria.androidsdk;

import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.handlers.EndpointAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.RawEndpointAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.RefreshedTokenSetResponseHandler;
import de.cyteria.androidsdk.handlers.TokenSetResponseHandler;
import de.cyteria.androidsdk.responses.AccountResponse;
import de.cyteria.androidsdk.responses.ConsentsResponse;
import de.cyteria.androidsdk.responses.OctoshapeTokenResponse;
import de.cyteria.androidsdk.responses.OptinsResponse;
import de.cyteria.androidsdk.responses.ServicesResponse;
import de.cyteria.androidsdk.responses.StatusResponse;
import de.cyteria.androidsdk.responses.UpdateAccountResponse;
import de.cyteria.androidsdk.tokens.TokenSet;

public class RefreshingAccountClient implements AccountClient {

    private final SSO sso;
    /**
     * The set passed to the next refresh; it is replaced only when a refresh reports an update.
     */
    private TokenSet tokenSet;
    /**
     * Always built from the current tokenSet; the two are replaced together in
     * handleTokenResponse.
     */
    private AccountClient accountClient;
    /**
     * May be null when the two-argument constructor is used; it is then simply not notified.
     */
    private final TokenSetResponseHandler tokenSetResponseHandler;

    public RefreshingAccountClient(SSO sso, TokenSet tokenSet) {
        this(sso, tokenSet, null);
    }

    public RefreshingAccountClient(SSO sso, TokenSet tokenSet, TokenSetResponseHandler tokenSetResponseHandler) {
        this.sso = sso;
        this.tokenSet = tokenSet;
        this.tokenSetResponseHandler = tokenSetResponseHandler;
        // The initial client uses the starting tokens, so a refresh that reports no update leaves
        // calls going through this client.
        this.accountClient = sso.getStandardAccountClient(tokenSet);
    }

    @Override
    public void get(String url, final RawEndpointAsyncResponseHandler handler) {
        // Every endpoint method follows this pattern: refresh first, then update state, then
        // forward to the wrapped client.
        refreshTokens(new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                // Must run before forwarding, so that after an update the request goes through the
                // client built from the refreshed tokens.
                handleTokenResponse(tokenSet, updated);
                accountClient.get(url, handler);
            }

            @Override
            public void onFailure(EndpointCallbackException e) {
                // The refresh error is delivered as the request's own failure; the wrapped client
                // is never called.
                handler.onFailurePosted(e);
            }
        });
    }

    @Override
    public void getAccount(final EndpointAsyncResponseHandler<AccountResponse> handler) {
        refreshTokens(new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                handleTokenResponse(tokenSet, updated);
                accountClient.getAccount(handler);
            }

            @Override
            public void onFailure(EndpointCallbackException e) {
                handler.onFailurePosted(e);
            }
        });
    }

    @Override
    public void updateAccount(final UpdateAccountParams params, final EndpointAsyncResponseHandler<UpdateAccountResponse> handler) {
        refreshTokens(new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                handleTokenResponse(tokenSet, updated);
                // params is captured by the callback and passed on unchanged once the refresh
                // succeeds.
                accountClient.updateAccount(params, handler);
            }

            @Override
            public void onFailure(EndpointCallbackException e) {
                handler.onFailurePosted(e);
            }
        });
    }

    @Override
    public void getServices(final EndpointAsyncResponseHandler<ServicesResponse> handler) {
        refreshTokens(new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                handleTokenResponse(tokenSet, updated);
                accountClient.getServices(handler);
            }

            @Override
            public void onFailure(EndpointCallbackException e) {
                handler.onFailurePosted(e);
            }
        });
    }

    @Override
    public void getConsents(final EndpointAsyncResponseHandler<ConsentsResponse> handler) {
        refreshTokens(new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                handleTokenResponse(tokenSet, updated);
                // Same refresh-then-forward flow as the other methods; only the forwarded call
                // differs.
                accountClient.getConsents(handler);
            }

            @Override
            public void onFailure(EndpointCallbackException e) {
                handler.onFailurePosted(e);
            }
        });
    }

    @Override
    public void getOptins(final EndpointAsyncResponseHandler<OptinsResponse> handler) {
        refreshTokens(new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                handleTokenResponse(tokenSet, updated);
                accountClient.getOptins(handler);
            }

            @Override
            public void onFailure(EndpointCallbackException e) {
                handler.onFailurePosted(e);
            }
        });
    }

    @Override
    public void getStatus(final EndpointAsyncResponseHandler<StatusResponse> handler) {
        refreshTokens(new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                handleTokenResponse(tokenSet, updated);
                accountClient.getStatus(handler);
            }

            @Override
            public void onFailure(EndpointCallbackException e) {
                handler.onFailurePosted(e);
            }
        });
    }

    @Override
    public void getOctoshapeToken(final String authId, final EndpointAsyncResponseHandler<OctoshapeTokenResponse> handler) {
        refreshTokens(new RefreshedTokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet, boolean updated) {
                handleTokenResponse(tokenSet, updated);
                // authId is captured and forwarded untouched after the refresh.
                accountClient.getOctoshapeToken(authId, handler);
            }

            @Override
            public void onFailure(EndpointCallbackException e) {
                handler.onFailurePosted(e);
            }
        });
    }

    /**
     * Always refreshes from the most recently stored tokenSet, so each call starts from the newest
     * tokens seen.
     */
    private void refreshTokens(RefreshedTokenSetResponseHandler handler) {
        sso.getAuthorization().refreshTokens(tokenSet, handler);
    }

    /**
     * When updated is false nothing changes and the listener is not called. When it is true, the
     * client, the stored tokens and the notification are all updated together.
     */
    private void handleTokenResponse(TokenSet tokenSet, boolean updated) {
        if (updated) {
            accountClient = sso.getStandardAccountClient(tokenSet);
            this.tokenSet = tokenSet;

            if (tokenSetResponseHandler != null) {
                tokenSetResponseHandler.onSuccessPosted(tokenSet);
            }
        }
    }
}
