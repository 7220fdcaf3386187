/*
 * Full-screen dialog that shows the account overview page in a WebView with JavaScript enabled,
 * and whose toolbar navigation button dismisses it. When the page asks for HTTP authentication
 * from an allowed host, the client answers with the app's UUID and access token, up to three times
 * per created view. Other hosts, and later challenges, get the WebViewClient default handling.
 */
package de.zalvatra.app.fragments;

import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import de.belvivel.log.Ln;
import de.zalvatra.app.R;
import de.zalvatra.app.TVSCInterface;
import de.zalvatra.app.model.AppModel;

public class ExtraSmilesFragment
    extends FSDialog
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_view2, container, false);

        final Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_earned_extra_smiles);

        toolbar.setNavigationOnClickListener(view -> dismiss());

        WebView webView = (WebView) v.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            private int tries = 0;
            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                // A host is allowed if it is appbackend.example or rewardsapp.example or a
                // subdomain of either, or if it equals, ignoring case, the host of the account
                // overview URL. tries belongs to this client instance, so the limit resets each
                // time the view is created.
                if (tries < 3 && host != null && (isInDomain(host, "appbackend.example")||host.equalsIgnoreCase(Uri.parse(TVSCInterface.getAccountOverviewUrl()).getHost())||isInDomain(host, "rewardsapp.example"))) {
                    tries++;
                    Ln.d("auth proceeding for "+host+":"+realm+" with "+ AppModel.instance().getUUID());
                    handler.proceed(AppModel.instance().getUUID(), AppModel.instance().getAccessToken());
                } else {
                    super.onReceivedHttpAuthRequest(view,handler,host,realm);
                }

            }

        });
        Ln.d("loading "+ TVSCInterface.getAccountOverviewUrl());
        webView.loadUrl(TVSCInterface.getAccountOverviewUrl());

        return v;
    }

    /**
     * Matches the domain itself or any subdomain: "api.appbackend.example" matches, while
     * "xappbackend.example" does not, because a dot must come before the domain. Only the host is
     * lowercased, so domain must be given in lowercase.
     */
    private static boolean isInDomain(String host, String domain) {
        String h = host.toLowerCase(java.util.Locale.ROOT);
        return h.equals(domain) || h.endsWith("." + domain);
    }

}
