/*
 * Exercises FormValidation on a small form built in code: a TextInputLayout for the password and
 * two plain EditTexts, each with a generated id and all added to one LinearLayout, which is what
 * validate and activateLive receive. Rules are registered per view id. The first test calls
 * validate directly and reads each field's error. The second drives the live checks by advancing
 * the main looper's clock. Expected messages are built from the same string resources and format
 * arguments the rules were given.
 */
package de.zalvatra.app.validator;

import android.content.Context;
import android.os.Looper;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.collect.Range;

import de.zalvatra.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old forms' validation (password change, my data, login): rules per field by view id, the
 * first failing rule's message on the field, live checks after a pause in typing.
 */
@RunWith(RobolectricTestRunner.class)
public class FormValidationTest {
    private LinearLayout form;
    private TextInputLayout password;
    private EditText repeat;
    private EditText email;
    private Context context;

    @Before
    public void setUp() {
        // TextInputLayout is built from a themed context, so the application is wrapped in
        // AppTheme; that style comes from a different R than the message strings.
        context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.telvitix.akwizz.R.style.AppTheme);
        form = new LinearLayout(context);
        password = new TextInputLayout(context);
        // The views are not inflated from a layout, so each needs a generated id; rules are keyed
        // by these ids and must tell the three fields apart.
        password.setId(View.generateViewId());
        // Rules for the password go on the layout's id while the text goes into its inner edit
        // text, so validation is expected to reach the text through the layout and to put the
        // error on the layout.
        password.addView(new TextInputEditText(context));
        repeat = new EditText(context);
        repeat.setId(View.generateViewId());
        email = new EditText(context);
        email.setId(View.generateViewId());
        form.addView(password);
        form.addView(repeat);
        form.addView(email);
    }

    /**
     * Formats a message the way a rule shows it, e.g. the min-characters string with 5.
     */
    private String text(int id, Object... args) {
        return context.getString(id, args);
    }

    @Test
    public void everyFieldShowsItsFirstFailingRule() {
        FormValidation v = new FormValidation();
        // Range.atLeast(5) accepts a length of 5 or more; the trailing 5 is only the message's
        // format argument.
        v.length(password.getId(), Range.atLeast(5), R.string.validation_min_characters, 5);
        v.notEqual(password.getId(), "geheim", R.string.validation_invalid_old_password);
        // Compares repeat's text with the text of the field whose id is given second.
        v.equal(repeat.getId(), password.getId(), R.string.validation_password_match);
        v.value(email.getId(), Patterns.EMAIL_ADDRESS, R.string.validation_email);

        // "abc" has 3 characters and fails the length rule, "abd" differs from "abc", and "max@"
        // has no domain for Patterns.EMAIL_ADDRESS, so every field fails.
        password.getEditText().setText("abc");
        repeat.setText("abd");
        email.setText("max@");
        assertFalse(v.validate(form));
        // The layout's getError returns a CharSequence, so String.valueOf turns it into text for
        // the comparison.
        assertEquals(text(R.string.validation_min_characters, 5), String.valueOf(password.getError()));
        assertEquals(text(R.string.validation_password_match), repeat.getError().toString());
        assertEquals(text(R.string.validation_email), email.getError().toString());

        // the length passes, so the next rule of the field speaks
        password.getEditText().setText("geheim");
        repeat.setText("geheim");
        email.setText("max@example.org");
        // "geheim" has 6 characters and passes the length rule but equals the notEqual value, so
        // that second rule's message shows; repeat and email now pass and lose their errors.
        assertFalse(v.validate(form));
        assertEquals(text(R.string.validation_invalid_old_password), String.valueOf(password.getError()));
        assertNull(repeat.getError());
        assertNull(email.getError());

        password.getEditText().setText("geheim2");
        repeat.setText("geheim2");
        // Every rule passes now, and the error left from the previous round is cleared.
        assertTrue(v.validate(form));
        assertNull(password.getError());

        // rules cleared, fields kept: anything passes
        v.clearAll();
        // An empty password would fail the length rule if it were still registered.
        password.getEditText().setText("");
        assertTrue(v.validate(form));
    }

    @Test
    public void liveChecksWaitForAPauseInTyping() {
        FormValidation v = new FormValidation();
        // Live checking is switched on before any rule exists.
        v.activateLive(form);
        // a field registered after activateLive listens too
        v.length(password.getId(), Range.closed(5, 8), R.string.validation_min_characters, 5);

        // "ab" fails Range.closed(5, 8), but no error appears at once or after 1.9 s.
        password.getEditText().setText("ab");
        assertNull(password.getError());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(password.getError());
        // a later keystroke starts the wait again; the check reads the text as it is then
        password.getEditText().setText("abc");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(password.getError());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(text(R.string.validation_min_characters, 5), String.valueOf(password.getError()));

        // valid text clears the message at once; the check still pending reads the valid text
        password.getEditText().setText("abcdefghi");
        password.getEditText().setText("abcdef");
        assertNull(password.getError());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(password.getError());

        // After this no check runs, so "a" keeps no error even after 3 s.
        v.deactivateLive();
        password.getEditText().setText("a");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(password.getError());
    }
}
