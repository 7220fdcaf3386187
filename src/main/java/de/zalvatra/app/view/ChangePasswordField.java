/*
 * A collapsible form lets the signed-in user change their password. The header button opens or
 * closes three password inputs, and the send button validates them and POSTs the old and new
 * password as JSON to v2/user/password, using basic auth from AppModel. The editing flag records
 * whether the inputs are shown. The saving flag drives the progress indicator and makes edit()
 * refuse to open while a request runs. One FormValidation instance is shared by the constructor's
 * rules, the live checking that edit() starts and noedit() or detaching stops, and the response
 * callback, which adds a rule rejecting the exact old password the server reported as wrong.
 */
package de.zalvatra.app.view;

import android.content.Context;
import com.google.android.material.snackbar.Snackbar;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.common.collect.Range;
import com.koushikdutta.ion.Ion;

import de.belvivel.log.Ln;
import de.zalvatra.app.R;
import de.zalvatra.app.TVSCInterface;
import de.zalvatra.app.databinding.ChangePasswordBinding;
import de.zalvatra.app.databinding.CheckedEditTextBinding;
import de.zalvatra.app.model.AppModel;
import de.zalvatra.app.validator.FormValidation;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordField extends FrameLayout {
	ChangePasswordBinding binding;
	/**
	 * True only while the input group is visible; the header button and the cancel button read and
	 * change it through edit() and noedit().
	 */
	private boolean	editing						= false;
	private boolean	saving						= false;
	
	public ChangePasswordField(Context context) {
		this(context, null);
	}
	
	public ChangePasswordField(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ChangePasswordField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		binding = ChangePasswordBinding.inflate(inflater, this, true);
		
		// The header button toggles: when closed it opens the inputs, and when open it discards
		// them through noedit(), which also wipes the typed values.
		binding.button.setOnClickListener(view -> {
			if(!editing) {
				edit();
			}else{
				noedit();
			}
		});
		
		// Rules are registered by view id before the inputs exist. The matching ids are set on
		// each input's til below, so an id changed in one place must be changed in the other.
		validator.length(R.id.newPassword, Range.atLeast(5), R.string.validation_min_characters, 5);
		validator.length(R.id.newPasswordRepeat, Range.atLeast(5), R.string.validation_min_characters, 5);
		// The repeat field is invalid unless its text equals the new password field's text.
		validator.equal(R.id.newPasswordRepeat, R.id.newPassword, R.string.validation_password_match);
		
		// Each input is inflated straight into editFields, so the order of these blocks is the
		// on-screen order.
		oldPassword = CheckedEditTextBinding.inflate(inflater, binding.editFields, true);
		oldPassword.til.setId(R.id.oldPassword);
		oldPassword.setLabel(getResources().getString(R.string.form_old_password));
		oldPassword.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Next moves from the old to the new password and on to the repeat field; the repeat field
		// gets Done because it is last.
		oldPassword.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		
		newPassword = CheckedEditTextBinding.inflate(inflater, binding.editFields, true);
		newPassword.til.setId(R.id.newPassword);
		newPassword.setLabel(getResources().getString(R.string.form_new_password));
		newPassword.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPassword.editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		
		newPasswordRepeat = CheckedEditTextBinding.inflate(inflater, binding.editFields, true);
		newPasswordRepeat.til.setId(R.id.newPasswordRepeat);
		newPasswordRepeat.setLabel(getResources().getString(R.string.form_new_password_repeat));
		newPasswordRepeat.editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordRepeat.editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		binding.cancelButton.setOnClickListener(view -> {
			noedit();
		});
		
		binding.sendButton.setOnClickListener(view -> {
			// Nothing is sent unless every registered rule passes; a failure leaves the form open
			// with its errors shown.
			if(validator.validate(this)) {
				// Progress is shown before the request. The callback's first step and the
				// JSONException catch both reset it, so every outcome hides it again.
				setSaving(true);
				
				final JSONObject user = new JSONObject();
				final String op;
				try {
					// The old password is captured here so the callback can reject exactly this
					// string if the server reports it as invalid.
					op = oldPassword.editText.getText().toString();
					user.put("oldPassword", op);
					user.put("password", newPassword.editText.getText().toString());
					
					Ion.with(getContext())
					   .load("POST", TVSCInterface.getApiProtocol() + TVSCInterface.getApiUrlBase() + "v2/user/password")
					   .basicAuthentication(AppModel.instance().getUUID(), AppModel.instance().getAccessToken())
					   .setLogging("tracklog", Log.INFO)
					   .setHeader("Content-Type", "application/json")
					   .setStringBody(user.toString())
					   .asString()
					   .withResponse()
					   .setCallback((e, o) -> {
						   setSaving(false);
						   
						   if(e != null) {
							   Ln.e(e, "error");
							   // The view may have left its parent before the response arrives;
							   // the Snackbar needs the parent view, so it is shown only when both
							   // binding and parent are present.
							   if(binding != null && getParent() != null) {
								   Snackbar.make((View) getParent(), e.getLocalizedMessage(), Snackbar.LENGTH_LONG).show();
							   }
						   }else if(o == null) {
							   Ln.e("response is null");
							   if(binding != null && getParent() != null) {
								   Snackbar.make((View) getParent(), R.string.unknown_error, Snackbar.LENGTH_LONG).show();
							   }
						   }else {
							   Ln.d("response " + o.getResult());
							   // A 2xx status can still carry an error object, so the body is
							   // parsed as JSON to look for one before counting it a success.
							   if(o.getHeaders().code() >= 200 && o.getHeaders().code() <= 299) {
								   try {
									   JSONObject error = new JSONObject(o.getResult());
									   if(error.has("error")) {
										   // For old_password_invalid, a notEqual rule is added
										   // against the sent value and validation runs at once.
										   // The old field therefore shows an error while it still
										   // holds, say, "abcde", and the form stays open for a
										   // retry.
										   if(error.getJSONObject("error").getString("type").equals("old_password_invalid")) {
											   validator.notEqual(R.id.oldPassword, op, R.string.validation_invalid_old_password);
											   validator.validate(this);
											   oldPassword.editText.requestFocus();
											   ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(oldPassword.editText, InputMethodManager.SHOW_IMPLICIT);
											   return;
										   }else{
											   // Any other server error shows its message and also
											   // keeps the form open with the typed values.
											   Snackbar.make((View) getParent(), error.getJSONObject("error").getString("message"), Snackbar.LENGTH_LONG).show();
											   return;
										   }
									   }
								   }catch(Exception ex) {
									   Ln.d(ex);
								   }
								   // Success closes the form, which clears all three inputs.
								   noedit();
								   if(binding != null && getParent() != null) {
									   Snackbar.make((View) getParent(), getResources().getString(R.string.notice_password_changed), Snackbar.LENGTH_LONG).show();
								   }
							   }else{
								   // A non-2xx status logs code and message and shows only a
								   // generic error; the form stays open.
								   Ln.e("fail " + o.getHeaders().code() + ":" + o.getHeaders().message());
								   if(binding != null && getParent() != null) {
									   Snackbar.make((View) getParent(), R.string.unknown_error, Snackbar.LENGTH_LONG).show();
								   }
							   }
						   }
					   });
				}catch(JSONException e) {
					e.printStackTrace();
					// Building the JSON failed before any request was made, so no callback will
					// reset the saving state; it is reset here.
					setSaving(false);
				}
			}
		});
	}
	
	/**
	 * INVISIBLE rather than GONE keeps the indicator's space reserved, so toggling it does not
	 * shift the layout.
	 */
	public void setSaving(boolean value) {
		saving = value;
		if(saving) {
			binding.progress.setVisibility(View.VISIBLE);
		}else{
			binding.progress.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Opening is refused while a save is running, so the user cannot edit the inputs during a
	 * request.
	 */
	private void edit() {
		if(!editing && !saving) {
			editing = true;
			binding.editFields.setVisibility(View.VISIBLE);
			binding.cancelButton.setVisibility(View.VISIBLE);
			binding.sendButton.setVisibility(View.VISIBLE);
			// Live validation runs only while the inputs are open.
			validator.activateLive(this);
			oldPassword.editText.requestFocus();
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(oldPassword.editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Live validation is also stopped on detach, since noedit() never runs if the view leaves
		// the window while open.
		validator.deactivateLive();
	}
	
	/**
	 * The values are cleared before the inputs are hidden, so reopening always starts empty and
	 * cancelled passwords do not stay in the fields.
	 */
	private void noedit() {
		if(editing) {
			oldPassword.setValue("");
			newPassword.setValue("");
			newPasswordRepeat.setValue("");
			validator.deactivateLive();
			binding.editFields.setVisibility(View.GONE);
			binding.cancelButton.setVisibility(View.GONE);
			binding.sendButton.setVisibility(View.GONE);
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
			editing = false;
		}
	}
	
	private final FormValidation           validator = new FormValidation();
	private CheckedEditTextBinding oldPassword;
	private CheckedEditTextBinding newPassword;
	private CheckedEditTextBinding newPasswordRepeat;
}
