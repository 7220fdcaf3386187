/*
 * Shared helpers for the SSO tests: fixed client credentials and redirect URIs, an Outcome holder
 * that the SDK's asynchronous handlers fill, and a scripted browser for the SSO server's pages. A
 * test passes an Outcome into discover, tokenHandler or endpointHandler and starts the call. It
 * then calls get() or failure(), which pump the main looper until a handler has stored either a
 * value or an exception. On the browser side, get and submit send blocking requests through the
 * SDK's shared OkHttp client, while next only parses a page that was already fetched.
 */
package de.cyteria.androidsdk;

import android.os.Looper;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.cyteria.androidsdk.exceptions.DiscoverException;
import de.cyteria.androidsdk.exceptions.EndpointCallbackException;
import de.cyteria.androidsdk.exceptions.SSOException;
import de.cyteria.androidsdk.handlers.DiscoverAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.EndpointAsyncResponseHandler;
import de.cyteria.androidsdk.handlers.TokenSetResponseHandler;
import de.cyteria.androidsdk.internal.EndpointResponse;
import de.cyteria.androidsdk.tokens.TokenSet;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the SSO tests: the client of the backend stand-in's SSO server (its one client and a redirect
 * URI of the app), waiting for the client's callbacks, and a browser's two steps on the server's
 * pages (read a form, follow the page that moves on).
 */
final class SsoTestSupport {
    /**
     * configuration() passes these to the builder, so every configuration built here uses this
     * client and the login redirect.
     */
    static final String CLIENT_ID = "zalvatra-android";
    static final String CLIENT_SECRET = "zalvatra-android-secret";
    static final String REDIRECT_LOGIN = "de.zalvatra.app://sso/login";
    static final String REDIRECT_LOGOUT = "de.zalvatra.app://sso/logout";

    private SsoTestSupport() {
    }

    /** The outcome of one call: a value or the exception its handler got. */
    static final class Outcome<T> {
        /**
         * These are atomic references because the handlers write them from callbacks while await
         * reads them in its loop. A call counts as ended as soon as either reference is non-null.
         */
        final AtomicReference<T> value = new AtomicReference<>();
        final AtomicReference<SSOException> error = new AtomicReference<>();

        void succeed(T v) {
            value.set(v);
        }

        void failWith(SSOException e) {
            error.set(e);
        }

        /** Runs the main looper (where handlers post by default) until the call has ended. */
        Outcome<T> await() {
            // The deadline is 10 000 ms from now. Past it, fail throws, which ends the test
            // instead of letting the loop spin forever.
            long end = System.currentTimeMillis() + 10_000;
            while (value.get() == null && error.get() == null) {
                if (System.currentTimeMillis() > end) {
                    fail("no answer within 10 s");
                }
                // Delivers the callbacks queued so far. The short sleep after it gives background
                // network threads time before the next check.
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Rethrown as an AssertionError because await declares no checked exception.
                    throw new AssertionError(e);
                }
            }
            return this;
        }

        T get() {
            await();
            // An error wins over a value. The SDK's exception becomes the cause, so its stack
            // shows up in the test report.
            if (error.get() != null) {
                throw new AssertionError("call failed: " + error.get().getMessage(), error.get());
            }
            return value.get();
        }

        SSOException failure() {
            await();
            if (error.get() == null) {
                // fail throws, so the return below is reached only when an exception was stored.
                fail("call succeeded: " + value.get());
            }
            return error.get();
        }
    }

    /**
     * Starts discovery at once and returns the Outcome without waiting; the caller decides whether
     * to expect success or failure.
     */
    static Outcome<OpenIdConfiguration> discover(OpenIdConfigurationDiscovery discovery) {
        final Outcome<OpenIdConfiguration> outcome = new Outcome<>();
        discovery.discover(new DiscoverAsyncResponseHandler() {
            @Override
            public void onSuccess(OpenIdConfiguration result) {
                outcome.succeed(result);
            }

            @Override
            public void onFailure(DiscoverException exception) {
                outcome.failWith(exception);
            }
        });
        return outcome;
    }

    /**
     * The builder gets the discovered server configuration together with the fixed client id,
     * secret and login redirect.
     */
    static StandardConfiguration configuration(OpenIdConfiguration openIdConfiguration) {
        return new StandardConfiguration.Builder()
                .setOpenIdConfiguration(openIdConfiguration)
                .setClientId(CLIENT_ID)
                .setClientSecret(CLIENT_SECRET)
                .setRedirectUri(REDIRECT_LOGIN)
                .build();
    }

    static TokenSetResponseHandler tokenHandler(final Outcome<TokenSet> outcome) {
        return new TokenSetResponseHandler() {
            @Override
            public void onSuccess(TokenSet tokenSet) {
                outcome.succeed(tokenSet);
            }

            @Override
            public void onFailure(EndpointCallbackException exception) {
                outcome.failWith(exception);
            }
        };
    }

    /**
     * type goes to the handler's constructor, and the typed result is stored in the Outcome
     * unchanged.
     */
    static <T extends EndpointResponse> EndpointAsyncResponseHandler<T> endpointHandler(Class<T> type, final Outcome<T> outcome) {
        return new EndpointAsyncResponseHandler<T>(type) {
            @Override
            public void onSuccess(T result) {
                outcome.succeed(result);
            }

            @Override
            public void onFailure(EndpointCallbackException exception) {
                outcome.failWith(exception);
            }
        };
    }

    // ---- the browser

    static String get(String url) throws IOException {
        return body(new Request.Builder().url(url).build());
    }

    /** Fills in the page's form (its hidden fields plus fields) and posts it to action, relative to pageUrl. */
    static String submit(String pageUrl, String page, Map<String, String> fields) throws IOException {
        // Only the first form with exactly this markup is used. Any other attribute order or
        // quoting fails the test, and the failure message includes the whole page.
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">").matcher(page);
        if (!form.find()) {
            fail("no form on the page: " + page);
        }
        // LinkedHashMap keeps the hidden fields in page order.
        Map<String, String> values = new LinkedHashMap<>();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]+)\" value=\"([^\"]*)\">").matcher(page);
        while (hidden.find()) {
            values.put(hidden.group(1), unescape(hidden.group(2)));
        }
        // putAll after the hidden fields lets a given field replace a hidden one that has the same
        // name, instead of sending the name twice.
        values.putAll(fields);
        FormEncodingBuilder body = new FormEncodingBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        // The action is resolved against the page's directory: everything through the last '/'
        // before the '?', or before the end of the URL if there is no query. Example: a page
        // ending in /sso/auth?x=1 with the action login posts to /sso/login.
        String action = pageUrl.substring(0, pageUrl.lastIndexOf('/', pageUrl.indexOf('?') < 0 ? pageUrl.length() : pageUrl.indexOf('?')) + 1)
                + form.group(1);
        return body(new Request.Builder().url(action).post(body.build()).build());
    }

    /** Where a page that moves on by itself sends the browser. */
    static String next(String page) {
        // Matches only an anchor whose id is next and whose href attribute follows directly; the
        // href is unescaped because it comes out of HTML.
        Matcher m = Pattern.compile("<a id=\"next\" href=\"([^\"]+)\"").matcher(page);
        if (!m.find()) {
            fail("the page does not move on: " + page);
        }
        return unescape(m.group(1));
    }

    private static String body(Request request) throws IOException {
        // Runs synchronously on the calling thread and returns the whole body whatever the status
        // code.
        Response response = GlobalOkHttpClient.getInstance().getClient().newCall(request).execute();
        return response.body().string();
    }

    private static String unescape(String s) {
        // &amp; is replaced last so that an escaped entity stays literal: &amp;lt; becomes &lt;,
        // not <.
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }
}
