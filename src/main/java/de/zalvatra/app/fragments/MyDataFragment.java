/*
 * Shows a full-screen dialog where the user edits their email, first name and last name, and posts
 * them as JSON to the user-details endpoint. onCreate sets up the email rule. onResume turns on
 * live validation and binds the model's user values into the fields, and onPause undoes both. save
 * validates the form and sends the request. Its callback reports errors in a Snackbar, turns a 409
 * into an "already registered" error on the email field, and on success queues the new values to
 * be stored through glrun. onDestroyView nulls binding, so the callback checks it before touching
 * any view.
 */
package de.zalvatra.app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.koushikdutta.ion.Ion;

import de.belvivel.bindings.DataBinder;
import de.belvivel.log.Ln;
import de.zalvatra.app.R;
import de.zalvatra.app.TVSCInterface;
import de.zalvatra.app.databinding.MyDataBinding;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.validator.FormValidation;
import de.zalvatra.app.view.handler.MyDataHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class MyDataFragment extends FSDialog implements MyDataHandler {

  private MyDataBinding binding;
  private FormValidation validator;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog d = super.onCreateDialog(savedInstanceState);
    // The keyboard starts hidden so it does not cover the form; it is only raised on purpose after
    // a 409 reply.
    d.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    return d;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    validator = new FormValidation();
    validator.value(R.id.form_email, ".+\\@.+\\..+", R.string.validation_email);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = MyDataBinding.inflate(inflater, container, false);
    binding.setHandler(this);
    binding.toolbar.setTitle(R.string.menu_change_data);
    binding.toolbar.setNavigationOnClickListener((v) -> dismiss());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Dropping the handler and binding releases the views; a network reply that arrives later sees
    // binding as null and skips its UI work.
    binding.setHandler(null);
    binding = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    validator.activateLive(getView());
    // Each bind is keyed by this fragment, so the single unbind(this) in onPause removes all
    // three; binding again on every resume refills the fields from the model.
    DataBinder.i.bind(this, AppModel.instance().user.email, binding.formEmail.getEditText()::setText);
    DataBinder.i.bind(this, AppModel.instance().user.firstName, binding.formFirstName.getEditText()::setText);
    DataBinder.i.bind(this, AppModel.instance().user.lastName, binding.formLastName.getEditText()::setText);
  }

  @Override
  public void onPause() {
    super.onPause();
    validator.deactivateLive();
    DataBinder.i.unbind(this);
  }

  @Override
  public void save(View view) {
    if (validator.validate(getView())) {
      final JSONObject user = new JSONObject();
      try {
        // The submitted address is kept in a final local so the 409 branch can reject exactly that
        // value.
        final String newEmail = binding.formEmail.getEditText().getText().toString();
        user.put("emailAddress", newEmail);
        user.put("firstName", binding.formFirstName.getEditText().getText().toString());
        user.put("lastName", binding.formLastName.getEditText().getText().toString());

        // The URL is the configured protocol plus base plus "v2/user/details", and basic auth uses
        // the stored UUID as user and the access token as password.
        Ion.with(getContext()).
            load("POST", TVSCInterface.getApiProtocol() + TVSCInterface.getApiUrlBase() + "v2/user/details")
            .basicAuthentication(AppModel.instance().getUUID(), AppModel.instance().getAccessToken())
            .setLogging("tracklog", Log.INFO)
            .setHeader("Content-Type", "application/json")
            .setStringBody(user.toString())
            .asString().withResponse()
            .setCallback((e, response) -> {
              if (e != null) {
                Ln.e(e, "error");
                if (binding != null) Snackbar.make(binding.coordinator, e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
              } else if (response == null) {
                Ln.e("response is null");
                if (binding != null) Snackbar.make(binding.coordinator, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
              } else {
                Ln.d("response " + response.getHeaders().code() + ":" + response.getHeaders().message() + " : " + response.getResult());
                // A 409 means the email is taken. A notEqual rule for that exact address is added,
                // and validate is run again so the field shows the message. Focus and the keyboard
                // then move to the email field. The rule stays on the validator, so sending the
                // same address again fails locally.
                if (response.getHeaders().code() == 409 && binding != null) {
                  validator.notEqual(R.id.form_email, newEmail, R.string.validation_email_already_registered);
                  validator.validate(getView());
                  binding.formEmail.getEditText().requestFocus();
                  InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                  mgr.showSoftInput(binding.formEmail.getEditText(), InputMethodManager.SHOW_IMPLICIT);
                } else if (e != null || response.getHeaders().code() < 200 || response.getHeaders().code() > 299) {
                  if (e != null) Ln.e(e, "save problem");
                  if (getContext() != null && binding != null) {
                    String err = "Error";
                    try {
                      // If the body is not JSON, the parse error is ignored and the text stays
                      // "Error"; if it is JSON without "message", optString yields "" and the text
                      // becomes "Error: ".
                      JSONObject j = new JSONObject(response.getResult());
                      err += ": " + j.optString("message");
                    } catch (Exception ignore) {
                    }
                    Snackbar.make(binding.coordinator, err, Snackbar.LENGTH_LONG).show();
                  }
                } else {
                  if (binding != null) Snackbar.make(binding.coordinator, getString(R.string.form_saved_successfully), Snackbar.LENGTH_LONG).show();
                  // Only after a 2xx reply are the sent values copied into TVSCInterface, so local
                  // data changes only once the server has accepted them; the write runs later
                  // through glrun.
                  AppModel.instance().glrun.onNext(() -> {
                    try {
                      TVSCInterface.setEmailAddress(user.getString("emailAddress"));
                      TVSCInterface.setFirstName(user.getString("firstName"));
                      TVSCInterface.setLastName(user.getString("lastName"));
                    } catch (JSONException e1) {
                      e1.printStackTrace();
                    }
                  });
                }
              }
            });
      } catch (JSONException e1) {
        e1.printStackTrace();
      }

    }
  }

}
