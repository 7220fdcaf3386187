/*
 * Shows a full-screen dialog with switches for API override and HTTPS, a field for an optional
 * base URL, and actions for re-registering, refreshing content and forcing a native crash.
 * Controls start from TVSCInterface's stored values. Changes are sent as events on AppModel
 * subjects for other code to handle. Both switch listeners ignore isChecked and only emit a
 * toggle, so the subscribers decide the new state.
 */
package de.zalvatra.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import de.zalvatra.app.R;
import de.zalvatra.app.TVSCInterface;
import de.zalvatra.app.databinding.SettingsBinding;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.view.handler.SettingsHandler;

public class SettingsFragment extends FSDialog {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    final SettingsBinding b = SettingsBinding.inflate(inflater, container, false);
    b.toolbar.setTitle(R.string.menu_settings);
    b.toolbar.setNavigationOnClickListener((v) -> dismiss());

    // The switch is set before its listener is attached, so loading the stored value does not emit
    // a toggle.
    b.override.setChecked(TVSCInterface.isOverrideAPI());
    b.override.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppModel.instance().toggleOverride.onNext(null);
      }
    });
    b.protocol.setChecked(TVSCInterface.isOptionalProtocolHTTPS());
    b.protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppModel.instance().toggleProtocol.onNext(null);
      }
    });
    b.baseUrl.setText(TVSCInterface.getOptionalBaseUrl());
    b.setHandler(new SettingsHandler() {
      @Override
      public void registerWithEndpoint(View view) {
        // The URL is stored before reregister is emitted, so handlers of that event read the new
        // base; the dialog then closes.
        TVSCInterface.setOptionalBaseUrl(b.baseUrl.getText().toString());
        AppModel.instance().reregister.onNext(null);
        dismiss();
      }

      @Override
      public void forceUpdateContent(View view) {
        AppModel.instance().updateContents.onNext(null);
        dismiss();
      }

      @Override
      public void forceNativeCrash(View view) {
        TVSCInterface.createCrash();
      }
    });

    return b.getRoot();
  }

}
