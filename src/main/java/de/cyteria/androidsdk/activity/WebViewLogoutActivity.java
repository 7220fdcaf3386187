/*
 * Runs from an intent built by getSignOutIntent, whose configuration and logout params onCreate
 * reads back before anything else. It then loads the logout URL that Authorization builds and
 * sends every navigation the page makes through onNavigation. That method compares each URL with
 * the post-logout redirect URI; on a match it checks the query's error and state, sets the result
 * and finishes. Back walks the WebView history first and cancels only when none is left.
 */
package de.cyteria.androidsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.cyteria.androidsdk.Authorization;
import de.cyteria.androidsdk.LogoutParams;
import de.cyteria.androidsdk.StandardConfiguration;

/**
 * Opens the server's end-session page in a WebView and ends when the page sends the browser to
 * the post-logout redirect URI: RESULT_LOGGED_OUT, or RESULT_ERROR with EXTRA_ERROR and
 * EXTRA_ERROR_DESCRIPTION (also when the returned state is not the one sent), or
 * RESULT_CANCELED_BY_USER on back.
 */
public class WebViewLogoutActivity extends Activity {

    /**
     * These codes do not overlap the login activity's 2, 4 and 5.
     */
    public static final int RESULT_LOGGED_OUT = 20;
    public static final int RESULT_CANCELED_BY_USER = 30;
    public static final int RESULT_ERROR = 40;

    /**
     * Shared with the login activity, so an error from either flow is read under the same keys.
     */
    public static final String EXTRA_ERROR = WebViewLoginActivity.EXTRA_ERROR;
    public static final String EXTRA_ERROR_DESCRIPTION = WebViewLoginActivity.EXTRA_ERROR_DESCRIPTION;

    private WebView webView;
    private LogoutParams params;

    public static Intent getSignOutIntent(Context context, StandardConfiguration configuration, LogoutParams params) {
        Intent intent = new Intent(context, WebViewLogoutActivity.class);
        intent.putExtra(StandardConfiguration.KEY, configuration);
        intent.putExtra(LogoutParams.KEY, params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StandardConfiguration configuration = getIntent().getParcelableExtra(StandardConfiguration.KEY);
        params = getIntent().getParcelableExtra(LogoutParams.KEY);
        // Without both extras, neither the logout URL nor the redirect check can be built, so the
        // activity fails at once instead of setting a result.
        if (configuration == null || params == null) {
            throw new ExtrasNotProvidedException("The intent needs " + StandardConfiguration.KEY + " and " + LogoutParams.KEY);
        }

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onNavigation(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(new Authorization(configuration).getLogoutUrl(params));
    }

    /**
     * True when url is the post-logout redirect URI: the result is set and the activity finishes.
     */
    boolean onNavigation(String url) {
        // A prefix match, so the redirect URI followed by a query such as ?state=s1 counts. Any
        // other URL returns false, and the WebView loads it itself.
        if (!url.startsWith(params.getPostLogoutRedirectUri())) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String error = uri.getQueryParameter("error");
        // A server error takes precedence over the state check. With no error, a missing or
        // different state (for example, s1 sent and s2 returned) is reported as invalid_state.
        if (error != null || !params.getState().equals(uri.getQueryParameter("state"))) {
            Intent data = new Intent();
            data.putExtra(EXTRA_ERROR, error != null ? error : "invalid_state");
            data.putExtra(EXTRA_ERROR_DESCRIPTION, error != null ? uri.getQueryParameter("error_description")
                    : "The returned state is not the one sent.");
            setResult(RESULT_ERROR, data);
        } else {
            setResult(RESULT_LOGGED_OUT);
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_CANCELED_BY_USER);
            finish();
        }
    }
}
