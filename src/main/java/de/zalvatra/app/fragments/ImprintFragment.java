/*
 * Full-screen dialog that loads the imprint page, whose URL comes from the imprint_url string
 * resource, into a WebView under a toolbar whose navigation button dismisses it.
 */
package de.zalvatra.app.fragments;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import de.zalvatra.app.R;

public class ImprintFragment
        extends FSDialog
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_view2, container, false);

        final Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_imprint);

        toolbar.setNavigationOnClickListener(view -> dismiss());

        WebView webView = (WebView) v.findViewById(R.id.webView);
        // Loads with WebView defaults, since this fragment sets no WebViewClient, JavaScript
        // setting or auth handling.
        webView.loadUrl(getResources().getString(R.string.imprint_url));

        return v;
    }
}
