package de.cyteria.androidsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.cyteria.androidsdk.Authorization;
import de.cyteria.androidsdk.AuthorizeParams;
import de.cyteria.androidsdk.StandardConfiguration;
import de.cyteria.androidsdk.internal.UriExplorer;

/**
 * Shows the server's sign-in page in a WebView and ends when the page sends the browser to the
 * redirect URI. The result code tells the outcome: RESULT_AUTHORIZATION_CODE with the code in
 * EXTRA_AUTHORIZATION_CODE, RESULT_ERROR with EXTRA_ERROR and EXTRA_ERROR_DESCRIPTION (also when
 * the returned state is not the one sent), or RESULT_CANCELED_BY_USER on back.
 */
public class WebViewLoginActivity extends Activity {

    public static final int RESULT_AUTHORIZATION_CODE = 2;
    public static final int RESULT_ERROR = 4;
    public static final int RESULT_CANCELED_BY_USER = 5;

    public static final String EXTRA_AUTHORIZATION_CODE = "de.cyteria.androidsdk.activity.authorization_code";
    public static final String EXTRA_ERROR = "de.cyteria.androidsdk.activity.error";
    public static final String EXTRA_ERROR_DESCRIPTION = "de.cyteria.androidsdk.activity.error_description";

    private WebView webView;
    private AuthorizeParams params;
    private String redirectUri;

    public static Intent getSignInIntent(Activity activity, StandardConfiguration configuration, AuthorizeParams params) {
        Intent intent = new Intent(activity, WebViewLoginActivity.class);
        intent.putExtra(StandardConfiguration.KEY, configuration);
        intent.putExtra(AuthorizeParams.KEY, params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StandardConfiguration configuration = getIntent().getParcelableExtra(StandardConfiguration.KEY);
        params = getIntent().getParcelableExtra(AuthorizeParams.KEY);
        if (configuration == null || params == null) {
            throw new ExtrasNotProvidedException("The intent needs " + StandardConfiguration.KEY + " and " + AuthorizeParams.KEY);
        }
        // The same choice Authorization makes for the redirect_uri it sends.
        redirectUri = params.getRedirectUri() != null ? params.getRedirectUri() : configuration.getRedirectUri();

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return onNavigation(url);
            }
        });
        setContentView(webView);
        webView.loadUrl(new Authorization(configuration).getAuthorizeUrl(params));
    }

    /**
     * True when url is the redirect URI: the result is set and the activity finishes.
     */
    boolean onNavigation(String url) {
        if (!url.startsWith(redirectUri)) {
            return false;
        }
        UriExplorer explorer = new UriExplorer(Uri.parse(url), params.getResponseMode());
        Intent data = new Intent();
        String error = explorer.getParameter("error");
        if (error != null) {
            data.putExtra(EXTRA_ERROR, error);
            data.putExtra(EXTRA_ERROR_DESCRIPTION, explorer.getParameter("error_description"));
            setResult(RESULT_ERROR, data);
        } else if (!params.getState().equals(explorer.getParameter("state"))) {
            data.putExtra(EXTRA_ERROR, "invalid_state");
            data.putExtra(EXTRA_ERROR_DESCRIPTION, "The returned state is not the one sent.");
            setResult(RESULT_ERROR, data);
        } else {
            data.putExtra(EXTRA_AUTHORIZATION_CODE, explorer.getParameter("code"));
            setResult(RESULT_AUTHORIZATION_CODE, data);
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
