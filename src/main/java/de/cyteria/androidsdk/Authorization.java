/*
 * Builds authorize, logout and auto-login values locally and sends form-encoded token requests to
 * the configured token endpoint through a shared OkHttp client. getAuthBuilder authenticates every
 * token request with the client id and secret, and each request is enqueued so its outcome arrives
 * later through CallbackAsyncHttpResponseHandler. The only mutable state is authorizeRedirectUri:
 * getAuthorizeUrl writes it and callback reads it, so the code exchange should follow the matching
 * authorize URL on the same instance.
 */
package de.cyteria.androidsdk;

import android.net.Uri;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.handlers.ImmediateCallbackExecutor;
import de.cyteria.androidsdk.handlers.RefreshedTokenSetResponseHandler;
import de.cyteria.androidsdk.handlers.TokenSetResponseHandler;
import de.cyteria.androidsdk.internal.CallbackAsyncHttpResponseHandler;
import de.cyteria.androidsdk.internal.Utils;
import de.cyteria.androidsdk.tokens.AccessToken;
import de.cyteria.androidsdk.tokens.RefreshToken;
import de.cyteria.androidsdk.tokens.TokenSet;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.HashMap;

public class Authorization {

	public static final String PROVIDER_GOOGLE = "google";
	public static final String PROVIDER_FACEBOOK = "facebook";

	private final StandardConfiguration configuration;
	private final OkHttpClient client;
	/**
	 * Volatile because getAuthorizeUrl and the later callback may run on different threads; every
	 * authorize URL built overwrites it, possibly with null.
	 */
	private volatile String authorizeRedirectUri;

	public Authorization(final StandardConfiguration configuration) {
		this.configuration = configuration;
		client = GlobalOkHttpClient.getInstance().getClient();
	}

	public String getAuthorizeUrl(final AuthorizeParams params) {
		// Required parameters go in unconditionally; state is never null here because
		// AuthorizeParams.build generates one when it is unset.
		final Uri.Builder uriBuilder = Uri.parse(configuration.getOpenIdConfiguration().getAuthorizationEndpointUrl()).buildUpon()
				.appendQueryParameter("response_type", params.getResponseType().getValue())
				.appendQueryParameter("response_mode", params.getResponseMode().getValue())
				.appendQueryParameter("state", params.getState())
				.appendQueryParameter("scope", params.getScopesJoined())
				.appendQueryParameter("client_id", configuration.getClientId());

		// An empty prompt list adds nothing; prompts login and consent are sent together as
		// prompt=login consent.
		if (params.getPrompts() != null && params.getPrompts().size() > 0) {
			uriBuilder.appendQueryParameter("prompt", params.getPromptsJoined());
		}

		// The caller's redirect wins over the configured one, but the raw caller value is what
		// gets stored, so a null there makes callback use the configured URI as well.
		addIfNotNull(uriBuilder, "redirect_uri", params.getRedirectUri(), configuration.getRedirectUri());
		authorizeRedirectUri = params.getRedirectUri();
		// A missing nonce is replaced by a fresh random string on every call.
		addIfNotNull(uriBuilder, "nonce", params.getNonce(), Utils.generateRandomString());
		addIfNotNull(uriBuilder, "display", params.getDisplay());
		addIfNotNull(uriBuilder, "id_token_hint", params.getIdTokenHint());
		addIfNotNull(uriBuilder, "login_hint", params.getLoginHint());
		addIfNotNull(uriBuilder, "preferred_language", params.getPreferredLanguage());
		addIfNotNull(uriBuilder, "autologin", params.getAutoLogin());

		// -1 is the builder's unset marker and setMaxAge rejects negatives, so any real value is
		// sent, including 0, which yields max_age=0.
		if (params.getMaxAge() != -1) {
			uriBuilder.appendQueryParameter("max_age", "" + params.getMaxAge());
		}

		return uriBuilder.build().toString();
	}

	private void addIfNotNull(final Uri.Builder uriBuilder,@SuppressWarnings("SameParameterValue") final String finalFieldName, final String field) {
		if (field != null) {
			uriBuilder.appendQueryParameter(finalFieldName, field);
		}
	}

	private void addIfNotNull(final Uri.Builder uriBuilder, final String finalFieldName, final String field, final String fallback) {
		if (field != null) {
			uriBuilder.appendQueryParameter(finalFieldName, field);
		} else {
			uriBuilder.appendQueryParameter(finalFieldName, fallback);
		}
	}

	/**
	 * Exchanges an authorization code at the token endpoint. The redirect_uri sent here is the one
	 * used by the last authorize URL built here, or the configured one.
	 */
	public void callback(final String code, final TokenSetResponseHandler tokenSetResponseHandler) {
		final RequestBody body = new FormEncodingBuilder()
				.add("grant_type", "authorization_code")
				.add("code", code)
				.add("redirect_uri", authorizeRedirectUri != null ? authorizeRedirectUri : configuration.getRedirectUri())
				.build();

		final Request request = getAuthBuilder()
				.url(configuration.getOpenIdConfiguration().getTokenEndpointUrl())
				.post(body)
				.build();

		// enqueue returns at once; success or failure reaches the handler later through
		// CallbackAsyncHttpResponseHandler, which is also given this instance.
		client.newCall(request).enqueue(new CallbackAsyncHttpResponseHandler(this, tokenSetResponseHandler));
	}

	/**
	 * The body carries only the grant type because the Basic header from getAuthBuilder identifies
	 * the client.
	 */
	public void clientCredentials(final TokenSetResponseHandler tokenSetResponseHandler) {
		final RequestBody body = new FormEncodingBuilder()
				.add("grant_type", "client_credentials")
				.build();

		final Request request = getAuthBuilder()
				.url(configuration.getOpenIdConfiguration().getTokenEndpointUrl())
				.post(body)
				.build();

		client.newCall(request).enqueue(new CallbackAsyncHttpResponseHandler(this, tokenSetResponseHandler));
	}

	/**
	 * Password grant; the user name goes in a field called login, alongside the password and the
	 * space-joined scopes.
	 */
	public void password(final PasswordParams passwordParams, final TokenSetResponseHandler tokenSetResponseHandler) {
		final RequestBody body = new FormEncodingBuilder()
				.add("grant_type", "password")
				.add("login", passwordParams.getLogin())
				.add("password", passwordParams.getPassword())
				.add("scope", passwordParams.getScopesJoined())
				.build();

		final Request request = getAuthBuilder()
				.url(configuration.getOpenIdConfiguration().getTokenEndpointUrl())
				.post(body)
				.build();

		client.newCall(request).enqueue(new CallbackAsyncHttpResponseHandler(this, tokenSetResponseHandler));
	}

	/**
	 * Social grant: sends a provider name and an access token from that provider, plus scopes, for
	 * exchange at the token endpoint.
	 */
	public void social(final SocialParams socialParams, final TokenSetResponseHandler tokenSetResponseHandler) {
		final RequestBody body = new FormEncodingBuilder()
				.add("grant_type", "social")
				.add("provider_name", socialParams.getProvider())
				.add("access_token", socialParams.getAccessToken())
				.add("scope", socialParams.getScopesJoined())
				.build();

		final Request request = getAuthBuilder()
				.url(configuration.getOpenIdConfiguration().getTokenEndpointUrl())
				.post(body)
				.build();

		client.newCall(request).enqueue(new CallbackAsyncHttpResponseHandler(this, tokenSetResponseHandler));
	}

	public void forceRefreshTokens(final TokenSet tokenSet, final TokenSetResponseHandler tokenSetResponseHandler) {
		final RefreshToken refreshToken = tokenSet.getRefreshToken();

		// A token set without a refresh token is a caller error and throws synchronously, before
		// any callback.
		if (refreshToken == null) {
			throw new IllegalStateException("The provided TokenSet doesn't contain a refresh token.");
		}

		// An expired refresh token is reported by calling onFailure directly, with a JSON body
		// shaped like a server error, and no request is sent.
		if (refreshToken.isExpired()) {
			tokenSetResponseHandler.onFailure(
					new EndpointCallbackException("{\"error\": \"expired_refresh_token\", \"error_description\": \"The refresh token is already expired and cannot be used.\"}")
			);
			return;
		}

		final RequestBody body = new FormEncodingBuilder()
				.add("grant_type", "refresh_token")
				.add("refresh_token", refreshToken.get())
				.build();

		final Request request = getAuthBuilder()
				.url(configuration.getOpenIdConfiguration().getTokenEndpointUrl())
				.post(body)
				.build();

		client.newCall(request).enqueue(new CallbackAsyncHttpResponseHandler(this, tokenSetResponseHandler));
	}

	/**
	 * Refreshes only when needed: a still-valid access token is handed back unchanged with false,
	 * while an expired one goes through forceRefreshTokens and a success comes back with true.
	 */
	public void refreshTokens(final TokenSet tokenSet, final RefreshedTokenSetResponseHandler refreshedTokenSetResponseHandler) {
		final AccessToken accessToken = tokenSet.getAccessToken();

		if (accessToken == null) {
			throw new IllegalStateException("The provided TokenSet doesn't contain an access token.");
		}

		if (!accessToken.isExpired()) {
			refreshedTokenSetResponseHandler.onSuccessPosted(tokenSet, false);
			return;
		}

		// Adapter that turns the plain token-set callbacks into the refreshed handler's Posted
		// calls; it also receives the direct failure for an expired refresh token.
		final TokenSetResponseHandler tokenSetCatchHandler = new TokenSetResponseHandler(new ImmediateCallbackExecutor()) {

			@Override
			public void onSuccess(final TokenSet tokenSet) {
				refreshedTokenSetResponseHandler.onSuccessPosted(tokenSet, true);
			}

			@Override
			public void onFailure(final EndpointCallbackException result) {
				refreshedTokenSetResponseHandler.onFailurePosted(result);
			}

		};

		forceRefreshTokens(tokenSet, tokenSetCatchHandler);
	}

	/**
	 * Builds an HS256 JWT keyed with the client secret bytes that carries remember_me and the raw
	 * access and ID tokens. AutoLoginParams.build checks only the ID token, yet the access token
	 * and the configured secret must also be present.
	 */
	public String getAutoLoginToken(final AutoLoginParams params) {
		final HashMap<String, Object> claims = new HashMap<String, Object>() {
			{
				put("remember_me", params.isRememberMe());
				put("access_token", params.getTokenSet().getAccessToken().get());
				put("id_token", params.getTokenSet().getIdToken().getRawToken());
			}
		};

		return Jwts.builder()
				.setClaims(claims)
				.signWith(SignatureAlgorithm.HS256, configuration.getClientSecret().getBytes())
				.compact();
	}

	/**
	 * Requires an ID token in the set; its raw form is sent as id_token_hint together with state
	 * and the post-logout redirect.
	 */
	public String getLogoutUrl(final LogoutParams params) {
		final Uri uri =
				Uri.parse(configuration.getOpenIdConfiguration().getEndSessionEndpointUrl()).buildUpon()
						.appendQueryParameter("id_token_hint", params.getTokenSet().getIdToken().getRawToken())
						.appendQueryParameter("state", params.getState())
						.appendQueryParameter("post_logout_redirect_uri", params.getPostLogoutRedirectUri())
						.build();
		return uri.toString();
	}

	private Request.Builder getAuthBuilder() {
		// Every token-endpoint call needs the secret, so its absence throws before any request is
		// built.
		if (configuration.getClientSecret() == null) {
			throw new IllegalStateException("Cannot perform this action without a client's secret.");
		}

		return new Request.Builder()
				.addHeader(
						"Authorization",
						Utils.getAuthorizationBasicHeader(configuration.getClientId(), configuration.getClientSecret())
				).addHeader(
						"x-service-id",
						configuration.getClientId()
				);
	}

	public StandardConfiguration getConfiguration() {
		return configuration;
	}
}
