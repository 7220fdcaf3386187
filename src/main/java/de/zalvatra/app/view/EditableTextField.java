/*
 * A label and value display turns into an inline text editor on tap and reports committed text
 * through the changed subject. Tapping valueTx calls edit(), which swaps in the editor, focuses it
 * and starts live validation; noedit() swaps back. A Done, Go or Send action commits only if
 * validation passes and emits the edited text, without updating the bound value itself, so
 * subscribers call setValue. Cancel restores the text from the bound value, while losing focus
 * just closes the editor. Callers add rules through validateLength and validateValue, all aimed at
 * R.id.til.
 */
package de.zalvatra.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.StringRes;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.collect.Range;

import de.zalvatra.app.R;
import de.zalvatra.app.databinding.EditableTextFieldBinding;
import de.zalvatra.app.validator.FormValidation;

import java.util.regex.Pattern;

import rx.subjects.PublishSubject;

public class EditableTextField extends FrameLayout {
	/**
	 * Emits the editor text after a successful commit only; cancel and focus loss emit nothing.
	 */
	public final PublishSubject<String> changed = PublishSubject.create();
	private final EditableTextFieldBinding binding;
	private final EditText          editText;
	private final View              editor;
	private       boolean           editing = false;
	/**
	 * Set by callers through setSaving; while true, edit() refuses to open the editor.
	 */
	private       boolean           saving  = false;
	private final FormValidation    validator  = new FormValidation();
	
	public EditableTextField(Context context) {
		this(context, null);
	}
	
	public EditableTextField(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public EditableTextField(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		binding = EditableTextFieldBinding.inflate(inflater, this, true);
		
		// load attributes
		final TypedArray a = context.obtainStyledAttributes(
																   attrs,
																   de.zalvatra.app.R.styleable.EditableTextField,
																   defStyle, 0);
		
		// Styleable index 1 supplies the label and index 2 the initial value; each is applied only
		// when the attribute is present.
		if(a.hasValue(1)) {
			binding.setLabel(a.getString(1));
		}
		if(a.hasValue(2)) {
			binding.setValue(a.getString(2));
		}
		editText = binding.til.getEditText();
		editor = binding.editor;
		assert editText != null;
		// Index 0 sets the input type; without the attribute it falls back to TYPE_NULL.
		editText.setInputType(a.getInt(0, InputType.TYPE_NULL));
		
		editor.setVisibility(GONE);
		binding.valueTx.setVisibility(VISIBLE);
		
		binding.valueTx.setOnClickListener(v -> {
			edit();
		});
		
		editText.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
			boolean handled = false;
			// Only these three actions commit; any other action returns false and is left to
			// default handling.
			if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEND) {
				if(validator.validate(this)) {
					noedit();
					changed.onNext(editText.getText().toString());
				}
				// The action counts as handled even when validation fails, so the editor stays
				// open showing the error.
				handled = true;
			}
			return handled;
		});
		
		//Focus lost
		editText.setOnFocusChangeListener((v, hasFocus) -> {
			// Losing focus closes the editor but neither emits nor restores, so the edited text
			// stays in the editor and the bound value is unchanged.
			if(!hasFocus) {
				noedit();
			}
		});
		
		binding.cancelButton.setOnClickListener((v) -> {
			// Cancel first copies the bound value back into the editor, which discards the edit.
			editText.setText(binding.getValue());
			noedit();
		});
		
		a.recycle();
	}
	
	public void setSaving(boolean value) {
		saving = value;
		if(saving) {
			binding.progress.setVisibility(View.VISIBLE);
		}else{
			binding.progress.setVisibility(View.INVISIBLE);
		}
	}
	
	private void edit() {
		if(!editing && !saving) {
			editing = true;
			binding.valueTx.setVisibility(GONE);
			editor.setVisibility(VISIBLE);
			editText.requestFocus();
			// The cursor goes to the end of the existing text, so typing appends to it.
			editText.setSelection(editText.getText().length());
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			validator.activateLive(this);
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops live validation even if the view leaves the window while the editor is open.
		validator.deactivateLive();
	}
	
	private void noedit() {
		if(editing) {
			validator.deactivateLive();
			editing =false;
			((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
			binding.valueTx.setVisibility(VISIBLE);
			editor.setVisibility(GONE);
		}
	}
	
	public void setLabel(String value) {
		binding.setLabel(value);
	}
	public String getLabel() {
		return binding.getLabel();
	}
	
	public void setValue(String value) {
		binding.setValue(value);
	}
	public String getValue() {
		return binding.getValue();
	}
	
	/**
	 * Every rule targets the til id; for example, Range.atLeast(3) rejects text shorter than three
	 * characters.
	 */
	public void validateLength(Range<Integer> size, @StringRes int stringResource, Object... formatArgs) {
		validator.length(R.id.til, size, stringResource, formatArgs);
	}
	
	public void validateValue(final String regex, @StringRes int stringResource, Object... formatArgs) {
		validator.value(R.id.til, regex, stringResource, formatArgs);
	}
	
	public void validateValue(final Pattern pattern, @StringRes int stringResource, Object... formatArgs) {
		validator.value(R.id.til, pattern, stringResource, formatArgs);
	}
}
