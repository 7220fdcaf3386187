/*
 * Full-screen dialog that loads the FAQ page, whose URL comes from the faq_url string resource,
 * into a plain WebView under a toolbar whose navigation button dismisses it.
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

public class FaqFragment
        extends FSDialog
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_view2, container, false);

        final Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_faq);

        toolbar.setNavigationOnClickListener(view -> dismiss());

        WebView webView = (WebView) v.findViewById(R.id.webView);
        // No WebViewClient or JavaScript setting is applied here, unlike ExtraSmilesFragment, so
        // the page loads with WebView defaults.
        webView.loadUrl(getResources().getString(R.string.faq_url));

        return v;
    }

}
