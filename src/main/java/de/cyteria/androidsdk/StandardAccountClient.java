/*
 * Issues the account API calls asynchronously. Each public method starts URL and request builders
 * from the injected defaults and appends path segments: under "me", or the caller's own path in
 * get. It then builds the OkHttp request through the New Relic instrumentation wrapper, enqueues
 * it on the shared client and hands the outcome to a wrapper around the caller's handler. Only the
 * account update reads the configuration, to require a client secret.
 */
package de.cyteria.androidsdk;

import com.newrelic.agent.android.instrumentation.okhttp2.OkHttp2Instrumentation;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import de.cyteria.androidsdk.handlers.EndpointAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.RawEndpointAsyncResponseHandler;
import de.cyteria.androidsdk.internal.EndpointHttpAsyncResponseHandler;
import de.cyteria.androidsdk.internal.EndpointResponse;
import de.cyteria.androidsdk.internal.RawEndpointHttpAsyncResponseHandler;
import de.cyteria.androidsdk.responses.AccountResponse;
import de.cyteria.androidsdk.responses.ConsentsResponse;
import de.cyteria.androidsdk.responses.OctoshapeTokenResponse;
import de.cyteria.androidsdk.responses.OptinsResponse;
import de.cyteria.androidsdk.responses.ServicesResponse;
import de.cyteria.androidsdk.responses.StatusResponse;
import de.cyteria.androidsdk.responses.UpdateAccountResponse;

public class StandardAccountClient implements AccountClient {

    private final SSO.BuilderDefault<HttpUrl.Builder> urlBuilderDefault;
    private final SSO.BuilderDefault<Request.Builder> requestBuilderDefault;
    private final OkHttpClient httpClient;
    private final StandardConfiguration standardConfiguration;

    public StandardAccountClient(SSO.BuilderDefault<HttpUrl.Builder> urlBuilderDefault,
                                 SSO.BuilderDefault<Request.Builder> requestBuilderDefault,
                                 StandardConfiguration standardConfiguration) {
        this.urlBuilderDefault = urlBuilderDefault;
        this.requestBuilderDefault = requestBuilderDefault;
        this.standardConfiguration = standardConfiguration;
        // The client comes from the process-wide GlobalOkHttpClient singleton and is fetched once
        // here, so every call from this object shares its settings and connections.
        this.httpClient = GlobalOkHttpClient.getInstance().getClient();
    }

    @Override
    public void get(String url, RawEndpointAsyncResponseHandler handler) {
        HttpUrl.Builder urlBuilder = urlBuilderDefault.newWithDefaults();
        // The path is split because addPathSegment percent-encodes a slash instead of treating it
        // as a separator, e.g. "me/services" adds the two segments "me" and "services". A leading
        // slash yields an empty first segment, while String.split drops trailing empty pieces.
        for (String segment : url.split("/")) {
            urlBuilder.addPathSegment(segment);
        }
        Request.Builder requestBuilder = requestBuilderDefault.newWithDefaults();
        requestBuilder.url(urlBuilder.build());

        // Going through OkHttp2Instrumentation lets the New Relic agent observe the request.
        // enqueue returns at once, and the result reaches the caller's handler later, only through
        // the wrapper.
        Call call = OkHttp2Instrumentation.newCall(this.httpClient, OkHttp2Instrumentation.build(requestBuilder));
        call.enqueue(new RawEndpointHttpAsyncResponseHandler(handler));
    }

    @Override
    public void getAccount(EndpointAsyncResponseHandler<AccountResponse> handler) {
        // No sub-endpoint is passed, so the request goes to the bare "me" segment.
        getAccountEndpoint(handler);
    }

    @Override
    public void updateAccount(UpdateAccountParams params, EndpointAsyncResponseHandler<UpdateAccountResponse> handler) {
        // This check runs before any request is built, so a missing secret fails synchronously
        // with IllegalStateException rather than through the handler.
        if (this.standardConfiguration.getClientSecret() == null) {
            throw new IllegalStateException("Cannot update an account without client secret being set in the configuration.");
        }

        HttpUrl.Builder urlBuilder = this.urlBuilderDefault.newWithDefaults();
        urlBuilder.addPathSegment("me");

        Request.Builder requestBuilder = requestBuilderDefault.newWithDefaults();
        requestBuilder.url(urlBuilder.build());
        // The form body holds only the fields set on params. It is sent with PATCH to the same
        // "me" path that getAccount reads.
        requestBuilder.patch(params.getRequestBody());

        Call call = OkHttp2Instrumentation.newCall(this.httpClient, OkHttp2Instrumentation.build(requestBuilder));
        call.enqueue(new EndpointHttpAsyncResponseHandler<>(handler));
    }

    @Override
    public void getServices(EndpointAsyncResponseHandler<ServicesResponse> handler) {
        getAccountEndpoint("services", handler);
    }

    @Override
    public void getConsents(EndpointAsyncResponseHandler<ConsentsResponse> handler) {
        getAccountEndpoint("consents", handler);
    }

    @Override
    public void getOptins(EndpointAsyncResponseHandler<OptinsResponse> handler) {
        getAccountEndpoint("optins", handler);
    }

    @Override
    public void getStatus(EndpointAsyncResponseHandler<StatusResponse> handler) {
        getAccountEndpoint("status", handler);
    }

    @Override
    public void getOctoshapeToken(final String authId, final EndpointAsyncResponseHandler<OctoshapeTokenResponse> handler) {
        // Produces me/tokens/octoshape?auth_id=<authId> after the default base. addQueryParameter
        // encodes authId, so it may contain reserved characters.
        HttpUrl.Builder urlBuilder = this.urlBuilderDefault
                .newWithDefaults()
                .addPathSegment("me")
                .addPathSegment("tokens")
                .addPathSegment("octoshape")
                .addQueryParameter("auth_id", authId);

        Request.Builder requestBuilder = requestBuilderDefault.newWithDefaults();
        requestBuilder.url(urlBuilder.build());
        Call call = OkHttp2Instrumentation.newCall(this.httpClient, OkHttp2Instrumentation.build(requestBuilder));
        call.enqueue(new EndpointHttpAsyncResponseHandler<>(handler));
    }

    /**
     * Overload for the account root itself; null stands for no extra segment.
     */
    private <T extends EndpointResponse> void getAccountEndpoint(EndpointAsyncResponseHandler<T> handler) {
        getAccountEndpoint(null, handler);
    }

    /**
     * Shared by every read-only account call: "me" plus at most one more segment, e.g. "consents"
     * gives me/consents. The endpoint is added as a single segment, so a slash inside it would be
     * encoded rather than split.
     */
    private <T extends EndpointResponse> void getAccountEndpoint(String endpoint, EndpointAsyncResponseHandler<T> handler) {
        HttpUrl.Builder urlBuilder = this.urlBuilderDefault.newWithDefaults();
        urlBuilder.addPathSegment("me");
        if (endpoint != null) {
            urlBuilder.addPathSegment(endpoint);
        }

        Request.Builder requestBuilder = requestBuilderDefault.newWithDefaults();
        requestBuilder.url(urlBuilder.build());

        Call call = OkHttp2Instrumentation.newCall(this.httpClient, OkHttp2Instrumentation.build(requestBuilder));
        call.enqueue(new EndpointHttpAsyncResponseHandler<>(handler));
    }

}
