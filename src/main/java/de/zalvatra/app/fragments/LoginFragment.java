/*
 * A full-screen dialog for email login, account registration, password reset requests and Facebook
 * login. onCreate sets up a shared FormValidation with field rules and registers a Facebook
 * callback. onCreateView inflates the binding and hands this fragment to the layout as its
 * LoginHandler. Each email action validates the form, posts a JSON body through Ion with basic
 * auth built from AppModel's UUID and access token, and reports the outcome through Snackbars or
 * AppModel's snack and finishLogin subjects. toRegister and toPwForgot switch the visible sections
 * and change the validator's rules, so what validate checks depends on which mode was entered
 * last.
 */
package de.zalvatra.app.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.common.collect.Range;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import de.belvivel.log.Ln;
import de.zalvatra.app.R;
import de.zalvatra.app.TVSCInterface;
import de.zalvatra.app.databinding.LoginBinding;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.model.SnackModel;
import de.zalvatra.app.validator.FormValidation;
import de.zalvatra.app.view.handler.LoginHandler;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class LoginFragment extends FSDialog implements LoginHandler {

    /**
     * View binding set in onCreateView; the network callbacks check it for null before showing a
     * Snackbar on its coordinator.
     */
    private LoginBinding b;
    /**
     * Created in onCreate, before the Facebook callback is registered against it; onActivityResult
     * feeds it results so that callback can fire.
     */
    private CallbackManager callbackManager;

    /**
     * Validation rules keyed by view id; onCreate adds rules, and toRegister, toPwForgot and a 409
     * reply in register change them later.
     */
    private FormValidation validator;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The soft input mode keeps the keyboard hidden when the dialog opens.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return dialog;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        callbackManager = CallbackManager.Factory.create();

        validator = new FormValidation();
        //noinspection ResultOfMethodCallIgnored
        validator.length(R.id.password, Range.atLeast(5), R.string.validation_min_characters, 5);
        //noinspection ResultOfMethodCallIgnored
        validator.value(R.id.email, ".+\\@.+\\..+", R.string.validation_email);

        // reg fields
        //noinspection ResultOfMethodCallIgnored
        validator.register(R.id.password_repeat);


        // The LoginManager singleton reports to this fragment's callbackManager; on success the
        // result is logged and the dialog closed.
        LoginManager.getInstance().registerCallback(callbackManager,
            new FacebookCallback<LoginResult>() {
                @Override public void onSuccess(LoginResult loginResult) {
                    Ln.d("fb login");
                    Ln.d(loginResult);
                    // Any exception from dismiss is caught and printed so it never leaves the
                    // Facebook callback.
                    try {

                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onCancel() {
                    Ln.d("cancel");
                    try {
                        // The cancel notice goes through AppModel's snack subject instead of this
                        // dialog's coordinator because the dialog is dismissed right after; -1 is
                        // Snackbar.LENGTH_SHORT.
                        AppModel.instance().snack.onNext(new SnackModel("login cancelled", -1));
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override public void onError(FacebookException exception) {
                    Ln.d("fb error");
                    Ln.d(exception);
                    try {
                        // The exception's toString becomes the message, shown with LENGTH_LONG via
                        // the shared snack subject.
                        AppModel.instance().snack.onNext(new SnackModel(exception.toString(), Snackbar.LENGTH_LONG));
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflated without attaching to the container; the toolbar's navigation icon closes the
        // dialog, and setHandler lets the layout call the LoginHandler methods on this fragment.
        b = LoginBinding.inflate(inflater, container, false);
        b.toolbar.setTitle(R.string.menu_login);
        b.toolbar.setNavigationOnClickListener(view -> dismiss());
        b.setHandler(this);
        return b.getRoot();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    @Override public void onResume() {
        super.onResume();
        // Live validation is bound to the current view while resumed and turned off again in
        // onPause, so the two calls stay paired.
        validator.activateLive(getView());
    }

    @Override public void onPause() {
        super.onPause();
        validator.deactivateLive();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Ln.d("onActivityResult " + requestCode);
        // callbackManager returns true when the result belonged to the Facebook login; only other
        // results reach the superclass.
        if (!callbackManager.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Two-step button: the first tap only reveals the loginStuff section, and later taps validate
     * and send the request.
     */
    public void login(@Nullable View v) {
        try {
            if (b.loginStuff.getVisibility() != View.VISIBLE) {
                b.loginStuff.setVisibility(View.VISIBLE);
            } else if (validator != null) {
                boolean valid = validator.validate(this);
                if (valid) {
                    showProgress();
                    JSONObject jo = new JSONObject();
                    jo.put("emailAddress", b.email.getEditText().getText());
                    jo.put("password", b.password.getEditText().getText());

                    Ln.d("sending login request");
                    //noinspection unchecked
                    Ion.with(getContext())
                        .load("POST",
                            TVSCInterface.getApiProtocol() + TVSCInterface.getApiUrlBase() + "v2/user/login")
                        .basicAuthentication(AppModel.instance().getUUID(),
                            AppModel.instance().getAccessToken())
                        .setLogging("tracklog", Log.INFO)
                        .setHeader("Content-Type", "application/json")
                        .setStringBody(jo.toString())
                        .asString()
                        .withResponse()
                        .setCallback((e, response) -> {
                            // Progress is hidden first on every branch. A transport error shows
                            // its message, a null response shows unknown_error, and otherwise
                            // success needs both a non-empty body and a 2xx code: 200 with a body
                            // passes, while 401, or 200 with an empty body, falls to the error
                            // branch.
                            hideProgress();
                            if (e != null) {
                                Ln.e(e, "error");
                                if (b != null) {
                                    Snackbar.make(b.coordinator, e.getLocalizedMessage(),
                                        Snackbar.LENGTH_LONG).show();
                                }
                            } else if (response == null) {
                                Ln.e("response is null");
                                if (b != null) {
                                    Snackbar.make(b.coordinator, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                String result = response.getResult();
                                Ln.d(response.getHeaders().code() + ":" + response.getHeaders().message());
                                Ln.d("result " + result);
                                if ((result != null && result.length() != 0) &&
                                    (response.getHeaders().code() >= 200 && response.getHeaders().code() <= 299)) {
                                    // The raw response body is published on finishLogin before the
                                    // dialog closes.
                                    AppModel.instance().finishLogin.onNext(result);
                                    dismiss();
                                } else if (getContext() != null) {
                                    b.email.setError(getString(R.string.validation_email_or_pw_wrong));
                                    b.password.setError(getString(R.string.validation_email_or_pw_wrong));
                                    b.email.requestFocus();
                                }
                            }
                        });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loginFacebook(@Nullable View v) {
        // Starts the Facebook login flow for the activity with AppModel.FB_PERMISSIONS; the result
        // comes back through onActivityResult into the callback registered in onCreate.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), AppModel.FB_PERMISSIONS);
    }

    /**
     * Uses the same validator as login; after toPwForgot only the email pattern rule is left, so a
     * valid address is enough.
     */
    public void requestPassword(@Nullable View v) {
        try {
            if (validator != null) {
                boolean valid = validator.validate(this);
                if (valid) {
                    showProgress();
                    JSONObject jo = new JSONObject();
                    jo.put("emailAddress", b.email.getEditText().getText());

                    Ln.d("sending " + jo);
                    // Read up front so the callback needs no Context to build its success message.
                    final String notice = getString(R.string.notice_pw_reset);
                    //noinspection unchecked
                    Ion.with(getContext())
                        .load("POST",
                            TVSCInterface.getApiProtocol() + TVSCInterface.getApiUrlBase() + "v3/user/resetPassword")
                        .basicAuthentication(AppModel.instance().getUUID(),
                            AppModel.instance().getAccessToken())
                        .setLogging("tracklog", Log.INFO)
                        .setHeader("Content-Type", "application/json")
                        .setStringBody(jo.toString())
                        .asString()
                        .withResponse()
                        .setCallback((e, response) -> {
                            hideProgress();
                            if (e != null) {
                                Ln.e(e, "error");
                                if (b != null) {
                                    Snackbar.make(b.coordinator, e.getLocalizedMessage(),
                                        Snackbar.LENGTH_LONG).show();
                                }
                            } else if (response == null) {
                                Ln.e("response is null");
                                if (b != null) {
                                    Snackbar.make(b.coordinator, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                String result = response.getResult();
                                Ln.d(response.getHeaders().code() + ":" + response.getHeaders().message());
                                Ln.d("result " + result);
                                if ((result != null && result.length() != 0) &&
                                    (response.getHeaders().code() >= 200 && response.getHeaders().code() <= 299)) {
                                    // Success goes through the shared snack subject since the
                                    // dialog is dismissed on the next line.
                                    AppModel.instance().snack.onNext(new SnackModel(notice,
                                        Snackbar.LENGTH_LONG));
                                    dismiss();
                                } else if (getContext() != null) {
                                    // An empty body or a non-2xx code shows
                                    // validation_pw_reset_email instead of closing the dialog.
                                    Snackbar.make(b.coordinator, R.string.validation_pw_reset_email, Snackbar.LENGTH_LONG).show();
                                }
                            }
                        });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike login, there is no reveal step or null check on the validator; it runs the rules
     * added by toRegister.
     */
    public void register(@Nullable View v) {
        try {
            boolean valid = validator.validate(this);
            if (valid) {
                showProgress();
                JSONObject jo = new JSONObject();
                // The email is kept as a String so a 409 reply can add a rule against exactly this
                // value.
                String email = b.email.getEditText().getText().toString();
                jo.put("emailAddress", email);
                jo.put("password", b.password.getEditText().getText());

                //noinspection unchecked
                Ion.with(getContext())
                    .load("POST", TVSCInterface.getApiProtocol() + TVSCInterface.getApiUrlBase() + "v2/user/details")
                    .basicAuthentication(AppModel.instance().getUUID(),
                        AppModel.instance().getAccessToken())
                    .setLogging("tracklog", Log.INFO)
                    .setHeader("Content-Type", "application/json")
                    .setStringBody(jo.toString())
                    .asString()
                    .withResponse()
                    .setCallback((e, response) -> {
                        hideProgress();
                        if (e != null) {
                            Ln.e(e, "error");
                            if (b != null) {
                                Snackbar.make(b.coordinator, e.getLocalizedMessage(),
                                    Snackbar.LENGTH_LONG).show();
                            }
                        } else if (response == null) {
                            Ln.e("response is null");
                            if (b != null) {
                                Snackbar.make(b.coordinator, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
                            }
                        } else {
                            String result = response.getResult();
                            Ln.d(response.getHeaders().code() + ":" + response.getHeaders().message());
                            Ln.d("result " + result);
                            // Any code outside 200..299 is a failure; 409 is singled out as an
                            // email that is already registered.
                            if (response.getHeaders().code() < 200 || response.getHeaders().code() > 299) {
                                // A notEqual rule makes the current email fail validation, and
                                // validate is rerun so the field shows the error; the rule stays
                                // until the email validators are cleared, which toPwForgot does.
                                if (response.getHeaders().code() == 409) {
                                    //noinspection ResultOfMethodCallIgnored
                                    validator.notEqual(R.id.email, email, R.string.validation_email_already_registered);
                                    //noinspection ResultOfMethodCallIgnored
                                    validator.validate(this);
                                    b.email.requestFocus();
                                    Snackbar.make(b.coordinator, R.string.validation_email_already_registered, Snackbar.LENGTH_LONG).show();
                                } else if (getContext() != null) {
                                    // Other failures try to parse the body as JSON:
                                    // {"message":"bad"} gives "Error: bad", a body without the key
                                    // gives "Error: ", and an unparsable body keeps "Error".
                                    String message = "Error";
                                    try {
                                        JSONObject jo2 = new JSONObject(result);
                                        message += ": " + jo2.optString("message");
                                    } catch (Exception e2) {
                                        // keep default message
                                    }
                                    Snackbar.make(b.coordinator, message, Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                // On success the same JSON body, holding the email and password,
                                // is posted to the login endpoint and the reply is handled by
                                // handleRegistered.
                                handleRegistered(Ion.with(getContext())
                                    .load("POST",
                                        TVSCInterface.getApiProtocol() + TVSCInterface.getApiUrlBase() + "v2/user/login")
                                    .basicAuthentication(AppModel.instance().getUUID(),
                                        AppModel.instance().getAccessToken())
                                    .setLogging("tracklog", Log.INFO)
                                    .setHeader("Content-Type", "application/json")
                                    .setStringBody(jo.toString()));
                            }
                        }
                    });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the prepared login request and applies the same success test as login: no error, a
     * non-empty body and a 2xx code lead to finishLogin and dismiss.
     */
    private void handleRegistered(Builders.Any.F call) {
        // registered, now we log in
        call.asString().withResponse().setCallback((e, response) -> {
            hideProgress();
            // A null response gives a null s, so the next branch is taken without reaching
            // response.getHeaders, whose calls come after s is checked.
            String s = response == null ? null : response.getResult();
            if (e != null) {
                Ln.e(e, "error");
                if (b != null) {
                    Snackbar.make(b.coordinator, e.getLocalizedMessage(),
                        Snackbar.LENGTH_LONG).show();
                }
            } else if (s == null || s.length() == 0
                || response.getHeaders().code() < 200 || response.getHeaders().code() > 299) {
                Ln.e("login result null");
                if (b != null) {
                    Snackbar.make(b.coordinator, R.string.unknown_error, Snackbar.LENGTH_LONG).show();
                }
            } else {
                AppModel.instance().finishLogin.onNext(s);
                dismiss();
            }
        });
    }

    @Override public void onTermsClick(@Nullable View v) {
        // Terms are shown as a separate fragment under the tag "terms" on top of this dialog.
        new TermsFragment().show(getFragmentManager(), "terms");
    }


    /**
     * Switches to registration: shows the password and repeat fields and the real register button,
     * and hides the login and to-register buttons.
     */
    @Override public void toRegister(@Nullable View v) {
        b.loginStuff.setVisibility(View.VISIBLE);
        b.password.setVisibility(View.VISIBLE);
        b.toRegButton.setVisibility(View.GONE);
        b.loginButton.setVisibility(View.GONE);
        b.realRegisterButton.setVisibility(View.VISIBLE);
        b.regstuff.setVisibility(View.VISIBLE);
        //noinspection ResultOfMethodCallIgnored
        validator.length(R.id.password_repeat, Range.atLeast(5), R.string
            .validation_min_characters, 5);
        //noinspection ResultOfMethodCallIgnored
        validator.length(R.id.password, Range.atLeast(5), R.string
            .validation_min_characters, 5);
        //noinspection ResultOfMethodCallIgnored
        validator.equal(R.id.password_repeat, R.id.password, R.string
            .validation_password_match);

        // Both fields get the Next action so the keyboard moves on toward the repeat field.
        b.password.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);

        b.email.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    /**
     * Switches to password reset: only the email field and request button stay visible.
     */
    @Override public void toPwForgot(@Nullable View v) {
        b.realRegisterButton.setVisibility(View.GONE);
        b.regstuff.setVisibility(View.GONE);
        b.loginStuff.setVisibility(View.VISIBLE);
        b.password.setVisibility(View.GONE);
        b.toRegButton.setVisibility(View.GONE);
        b.loginButton.setVisibility(View.GONE);
        b.pwRequestButton.setVisibility(View.VISIBLE);
        b.pwForgotHeadline.setVisibility(View.VISIBLE);
        b.toPwForgot.setVisibility(View.GONE);

        // Clearing the password rules lets validate pass with only an email, since those fields
        // are hidden.
        validator.clearValidators(R.id.password_repeat);
        validator.clearValidators(R.id.password);

        // Email is the last visible field here, so its keyboard action becomes Done.
        b.email.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Clearing email also drops any notEqual rule from a 409 reply; the pattern rule is then
        // added back.
        validator.clearValidators(R.id.email);
        //noinspection ResultOfMethodCallIgnored
        validator.value(R.id.email, ".+\\@.+\\..+", R.string.validation_email);

    }
}
