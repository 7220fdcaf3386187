package de.cyteria.androidsdk;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

import de.cyteria.androidsdk.internal.Utils;
import de.cyteria.androidsdk.tokens.TokenSet;

/**
 * Entry point for one client configuration: the Authorization for sign-in and tokens, and
 * account clients for the account API at {environment}/api/accounts.
 */
public class SSO {

    /**
     * Makes a new builder with the defaults every request of a client starts from.
     */
    public interface BuilderDefault<T> {
        T newWithDefaults();
    }

    private final StandardConfiguration configuration;
    private final Authorization authorization;

    public SSO(StandardConfiguration configuration) {
        this.configuration = configuration;
        this.authorization = new Authorization(configuration);
    }

    public Authorization getAuthorization() {
        return authorization;
    }

    /**
     * A client that refreshes the token set before each call when its access token has expired.
     */
    public AccountClient getAccountClient(TokenSet tokenSet) {
        return new RefreshingAccountClient(this, tokenSet);
    }

    /**
     * A client that calls the account API with the access token of this token set as it is.
     * Requests carry it as a Bearer token; when a client secret is configured they also carry
     * client_secret_proof, the HMAC of the access token keyed with the secret.
     */
    public StandardAccountClient getStandardAccountClient(final TokenSet tokenSet) {
        final String apiUrl = configuration.getOpenIdConfiguration().getEnvironment().getUrl();

        BuilderDefault<HttpUrl.Builder> urlBuilderDefault = new BuilderDefault<HttpUrl.Builder>() {
            @Override
            public HttpUrl.Builder newWithDefaults() {
                HttpUrl.Builder builder = HttpUrl.parse(apiUrl).newBuilder()
                        .addPathSegment("api")
                        .addPathSegment("accounts");
                if (configuration.getClientSecret() != null) {
                    builder.addQueryParameter("client_secret_proof",
                            Utils.computeProof(configuration.getClientSecret(), tokenSet.getAccessToken()));
                }
                return builder;
            }
        };

        BuilderDefault<Request.Builder> requestBuilderDefault = new BuilderDefault<Request.Builder>() {
            @Override
            public Request.Builder newWithDefaults() {
                return new Request.Builder()
                        .header("Authorization", "Bearer " + tokenSet.getAccessToken().get())
                        .header("x-service-id", configuration.getClientId());
            }
        };

        return new StandardAccountClient(urlBuilderDefault, requestBuilderDefault, configuration);
    }
}
