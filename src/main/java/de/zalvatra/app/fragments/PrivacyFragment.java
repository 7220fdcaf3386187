/*
 * Shows a full-screen dialog that loads the privacy page into a WebView with JavaScript enabled.
 * When the agof_selectable resource is true, it also offers a checkbox that switches AGOF
 * tracking: checked ends the session and marks the terms as not accepted, unchecked starts it
 * again. Otherwise the checkbox is hidden.
 */
package de.zalvatra.app.fragments;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.diwublog.AnalyticX.AnalyticXBridge;

import de.zalvatra.app.R;
import de.zalvatra.app.TVSCInterface;

public class PrivacyFragment extends FSDialog {

  private boolean agofSelectable;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.privacy, container, false);
    Toolbar t = (Toolbar) view.findViewById(R.id.toolbar);
    t.setTitle(R.string.menu_privacy);
    t.setNavigationOnClickListener((v) -> dismiss());
    ((WebView) view.findViewById(R.id.webView)).getSettings().setJavaScriptEnabled(true);
    ((WebView) view.findViewById(R.id.webView)).loadUrl(getResources().getString(R.string.privacy_url));
    final CheckBox cb = (CheckBox) view.findViewById(R.id.termsCheckbox);
    agofSelectable = getResources().getBoolean(R.bool.agof_selectable);
    if (agofSelectable) {
      // The box shows the inverse of the stored flag, so it is checked when the terms are not
      // accepted. The state is set before the listener is attached, so the initial set does not
      // fire it.
      cb.setChecked(!TVSCInterface.getTermsAccepted());
      cb.setVisibility(View.VISIBLE);
      cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          try {
            // Checking the box stores "not accepted" and ends the AGOF session; unchecking stores
            // "accepted" and starts a new one.
            TVSCInterface.setTermsAccepted(!isChecked);
            if (isChecked) AnalyticXBridge.agofEndSession();
            else AnalyticXBridge.agofStartSession();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });
    } else {
      cb.setVisibility(View.GONE);
    }

    return view;
  }

}
