package de.zalvatra.app;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

import backend.Backend;
import de.zalvatra.app.fragments.ExtraSmilesFragment;
import de.zalvatra.app.fragments.FaqFragment;
import de.zalvatra.app.fragments.ImprintFragment;
import de.zalvatra.app.fragments.LoginFragment;
import de.zalvatra.app.fragments.MyDataFragment;
import de.zalvatra.app.fragments.PrivacyFragment;
import de.zalvatra.app.fragments.RulesFragment;
import de.zalvatra.app.fragments.SettingsFragment;
import de.zalvatra.app.fragments.TermsFragment;
import de.zalvatra.app.model.AppModel;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's game host, started by intent, with its drawer menu and the screens its
 * entries open, against the old API of the backend stand-in, which the game's start registers the
 * device with. The test taps the game's menu button (TVSNativeBridge.toggleMenu). (Same Robolectric
 * configuration as ChallengeDialogTest: the game's native library binds to one class loader.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "de.zalvatra.app.challenges_v2.quiz")
public class ZalvaTraTest {
    private Backend backend;
    private ActivityController<ZalvaTra> controller;
    private ZalvaTra activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        // Host and port with no scheme. The port changes each run, so it is set before the
        // activity starts.
        TVSCInterface.setOptionalBaseUrl("localhost:" + backend.port() + "/");
        // toggleOverride flips the flag, so it is called only when the override is off; that
        // leaves it on whatever the earlier state was.
        if (!TVSCInterface.isOverrideAPI()) {
            TVSCInterface.toggleOverride();
        }
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(ZalvaTra.class, new Intent(app, ZalvaTra.class)).setup();
        activity = controller.get();
        // the game registers the new device, reports its hash and that it runs (the splash goes)
        await(() -> activity.findViewById(R.id.splash) == null);
    }

    @After
    public void tearDown() {
        // The activity goes through pause, stop and destroy first, then the server stops.
        controller.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void drawerMenuOpensItsScreensAndLogsInWithEmailThenChangesThePassword() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.overlay_frame).getVisibility());
        assertTrue(backend.received().contains("POST /v2/device {\"uuid\":\"" + AppModel.instance().getUUID() + "\"}"));

        // the game opens the menu; a logged-out device is offered the login
        TVSNativeBridge.toggleMenu();
        // Advances the looper clock one second so delayed work from the toggle runs. drawFrame
        // then moves the drawer's slide on, and idle runs what the frame posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawFrame();
        idle();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        ViewGroup menu = activity.findViewById(R.id.navigation_view);

        // each entry opens its screen with its page, which the server serves
        Object[][] pages = {
                {R.string.menu_earned_extra_smiles, "login", ExtraSmilesFragment.class, TVSCInterface.getAccountOverviewUrl()},
                {R.string.menu_rules, "imprint", RulesFragment.class, activity.getString(R.string.rules_url)},
                {R.string.menu_faq, "login", FaqFragment.class, activity.getString(R.string.faq_url)},
                {R.string.menu_terms, "login", TermsFragment.class, activity.getString(R.string.terms_url)},
                {R.string.menu_imprint, "imprint", ImprintFragment.class, activity.getString(R.string.imprint_url)},
                {R.string.menu_privacy, "imprint", PrivacyFragment.class, activity.getString(R.string.privacy_url)},
        };
        // Each row holds a title resource, the fragment tag open looks up, the expected fragment
        // class, and the URL the screen's web view must have loaded.
        for (Object[] page : pages) {
            String title = activity.getString((Integer) page[0]);
            DialogFragment screen = open(menu, title, (String) page[1], (Class<?>) page[2]);
            assertEquals(title, ((Toolbar) screen.requireView().findViewById(R.id.toolbar)).getTitle());
            WebView web = screen.requireView().findViewById(R.id.webView);
            assertEquals(page[3], shadowOf(web).getLastLoadedUrl());
            page(((String) page[3]).replace("http://localhost:8089/", backend.url()), null);
            if (screen instanceof PrivacyFragment) {
                // the opt-out of the usage measurement, set from the stored acceptance
                CheckBox optOut = screen.requireView().findViewById(R.id.termsCheckbox);
                assertEquals(View.VISIBLE, optOut.getVisibility());
                // The box is checked exactly when the stored terms acceptance is false.
                assertEquals(!TVSCInterface.getTermsAccepted(), optOut.isChecked());
            }
            // The dismiss and idle run before the next click, so the next open finds the new
            // screen under its tag rather than this one.
            screen.dismiss();
            idle();
        }
        DialogFragment settings = open(menu, activity.getString(R.string.menu_settings), "settings", SettingsFragment.class);
        // The settings screen's base URL field must show the value setUp set.
        assertEquals(TVSCInterface.getOptionalBaseUrl(), ((TextView) settings.requireView().findViewById(R.id.baseUrl)).getText().toString());
        settings.dismiss();
        idle();

        // logged out, the first entry logs in with email and password (an account made elsewhere)
        String other = device("other-device");
        // The account is created through a second device's credentials, so the app's own device
        // has never sent these email and password values.
        post("v2/user/details", other,
                new JSONObject().put("emailAddress", "anna@example.org").put("password", "geheim1").put("firstName", "Anna").put("lastName", "Berg"));
        DialogFragment login = open(menu, activity.getString(R.string.menu_login), "login", LoginFragment.class);
        View form = login.requireView();
        // The first click only shows the login fields; the second, after the text is set, sends
        // the login.
        form.findViewById(R.id.loginButton).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.loginStuff).getVisibility());
        text(form, R.id.email, "anna@example.org");
        text(form, R.id.password, "geheim1");
        form.findViewById(R.id.loginButton).performClick();
        // Done once the dialog is removed and some menu view shows the user's full name.
        await(() -> !login.isAdded() && withText(menu, "Anna Berg") != null);

        // the game reported the login: the menu shows the user, the extra smiles page is the user's,
        // the entry opens the user's data
        assertTrue(page(TVSCInterface.getAccountOverviewUrl(), null).contains("Anna Berg (anna@example.org)"));
        DialogFragment myData = open(menu, activity.getString(R.string.menu_change_data), "login", MyDataFragment.class);
        View data = myData.requireView();
        assertEquals("anna@example.org", ((TextInputLayout) data.findViewById(R.id.form_email)).getEditText().getText().toString());
        // Shows the password fields, which hide again once the server accepts the change.
        data.findViewById(R.id.button).performClick();
        View fields = data.findViewById(R.id.editFields);
        assertEquals(View.VISIBLE, fields.getVisibility());
        text(data, R.id.oldPassword, "geheim1");
        text(data, R.id.newPassword, "neues-geheim");
        text(data, R.id.newPasswordRepeat, "neues-geheim");
        data.findViewById(R.id.sendButton).performClick();
        await(() -> fields.getVisibility() == View.GONE);
        // A 200 login from the other device with the new password shows the change reached the
        // server.
        assertEquals(200, post("v2/user/login", other,
                new JSONObject().put("emailAddress", "anna@example.org").put("password", "neues-geheim")));
    }

    @Test
    public void oldApiRefusalsShowOnTheFields() throws Exception {
        // An account for the email-refusal cases, created through another device as in the first
        // test.
        String other = device("other-device");
        post("v2/user/details", other, new JSONObject().put("emailAddress", "ben@example.org").put("password", "geheim2"));
        ViewGroup menu = activity.findViewById(R.id.navigation_view);
        String wrong = activity.getString(R.string.validation_email_or_pw_wrong);

        // credentials no registration gave are refused
        assertEquals(401, post("v2/user/login", "other-device:wrong",
                new JSONObject().put("emailAddress", "ben@example.org").put("password", "geheim2")));

        // a wrong password: both fields say so, and the login stays open
        DialogFragment login = open(menu, activity.getString(R.string.menu_login), "login", LoginFragment.class);
        View form = login.requireView();
        form.findViewById(R.id.loginButton).performClick();
        text(form, R.id.email, "ben@example.org");
        text(form, R.id.password, "falsch");
        form.findViewById(R.id.loginButton).performClick();
        TextInputLayout email = form.findViewById(R.id.email);
        // String.valueOf turns a null error into the text null, so the loop keeps waiting until
        // the exact message appears.
        await(() -> wrong.contentEquals(String.valueOf(email.getError())));
        assertEquals(wrong, String.valueOf(((TextInputLayout) form.findViewById(R.id.password)).getError()));
        assertTrue(login.isAdded());
        assertFalse(TVSCInterface.isLoggedIn());

        // registering an address that has an account: the email field says it is taken; a new one
        // registers and logs in
        form.findViewById(R.id.toRegButton).performClick();
        // The email field keeps the address from the failed login, so this first registration uses
        // an address that already has an account.
        text(form, R.id.password, "geheim3");
        text(form, R.id.password_repeat, "geheim3");
        form.findViewById(R.id.realRegisterButton).performClick();
        String taken = activity.getString(R.string.validation_email_already_registered);
        await(() -> taken.contentEquals(String.valueOf(email.getError())));
        // Only the email changes; the passwords from the refused registration stay in their
        // fields.
        text(form, R.id.email, "carla@example.org");
        form.findViewById(R.id.realRegisterButton).performClick();
        // The login counts as done when the dialog is gone and the menu offers the change-data
        // entry.
        await(() -> !login.isAdded() && withText(menu, activity.getString(R.string.menu_change_data)) != null);

        // logged in, a wrong old password is marked on its field and the change stays open
        View data = open(menu, activity.getString(R.string.menu_change_data), "login", MyDataFragment.class).requireView();
        data.findViewById(R.id.button).performClick();
        text(data, R.id.oldPassword, "geheim9");
        text(data, R.id.newPassword, "neues-geheim");
        text(data, R.id.newPasswordRepeat, "neues-geheim");
        data.findViewById(R.id.sendButton).performClick();
        TextInputLayout old = data.findViewById(R.id.oldPassword);
        String invalid = activity.getString(R.string.validation_invalid_old_password);
        await(() -> invalid.contentEquals(String.valueOf(old.getError())));
        assertEquals(View.VISIBLE, data.findViewById(R.id.editFields).getVisibility());
        // The new account still logs in with its first password, so the refused change left it as
        // it was.
        assertEquals(200, post("v2/user/login", other,
                new JSONObject().put("emailAddress", "carla@example.org").put("password", "geheim3")));
    }

    /** Clicks the menu entry with this text and returns the screen it opened. */
    private DialogFragment open(ViewGroup menu, String entry, String tag, Class<?> type) {
        // withText returns null when no view shows this text, so a missing entry throws a
        // NullPointerException here.
        withText(menu, entry).performClick();
        idle();
        // Each screen is a dialog fragment added under its tag. The check message names the entry
        // and whatever fragment was found.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(entry + " opened " + f, type.isInstance(f));
        DialogFragment screen = (DialogFragment) f;
        assertTrue(screen.getDialog().isShowing());
        return screen;
    }

    /** Draws the window once, as the screen's next frame would; the drawer's slide moves on in it. */
    private void drawFrame() {
        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, because createBitmap throws for zero width or
        // height.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static void text(View root, int inputLayout, String value) {
        ((TextInputLayout) root.findViewById(inputLayout)).getEditText().setText(value);
    }

    /**
     * Depth-first search in child index order. It returns the first TextView whose whole text
     * equals text, or null when none does.
     */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Registers a device with the old API, as its game does: its credentials, "uuid:token". */
    private String device(String uuid) throws Exception {
        // The registration post carries no credentials. The answer's accessToken becomes the part
        // after the colon.
        HttpURLConnection c = request("v2/device", null, new JSONObject().put("uuid", uuid));
        try (InputStream in = c.getInputStream()) {
            return uuid + ":" + new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("accessToken");
        }
    }

    private int post(String path, String credentials, JSONObject body) throws Exception {
        HttpURLConnection c = request(path, credentials, body);
        int code = c.getResponseCode();
        // The error stream is read for codes of 400 and above, because getInputStream throws for
        // those codes. The body is read and dropped, and may be null.
        try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) in.readAllBytes();
        }
        return code;
    }

    private HttpURLConnection request(String path, String credentials, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        if (credentials != null) {
            // Basic authorization: the uuid:token text as UTF-8 bytes, then Base64.
            c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return c;
    }

    /**
     * A page as the device's web view gets it (answering a challenge with the device's credentials), or
     * the answer to a POST of [body] with them.
     */
    public static String page(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Read from the app model at call time, so the header carries whatever UUID and token the
        // app holds at that moment.
        String credentials = AppModel.instance().getUUID() + ":" + AppModel.instance().getAccessToken();
        c.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
        // With a body, setDoOutput and writing the output stream turn the request into a POST;
        // without one it stays a GET.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Any status other than 200 fails, with the URL as the message.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; the app's requests answer on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // nanoTime is used for the deadline, so a change of the wall clock cannot move it.
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (true) {
            // Idles before checking, so a condition that needs one pass of the looper is met on
            // the first round; the 20 ms sleep gives network threads time.
            idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("condition not reached");
            Thread.sleep(20);
        }
    }
}
