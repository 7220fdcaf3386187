/*
 * Shows the rules page in a full-screen dialog. onCreateView inflates web_view2, sets the
 * toolbar's title and makes its navigation button dismiss the dialog. It then loads the address
 * from the rules_url string resource into the WebView.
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

/**
 * Full-screen dialog with the rules of the game, opened from the drawer menu.
 */
public class RulesFragment
        extends FSDialog
{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_view2, container, false);

        final Toolbar toolbar = (Toolbar) v.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_rules);

        toolbar.setNavigationOnClickListener(view -> dismiss());

        WebView webView = (WebView) v.findViewById(R.id.webView);
        // Loading happens on each view creation, so a recreated view fetches the page again.
        webView.loadUrl(getResources().getString(R.string.rules_url));

        return v;
    }
}
