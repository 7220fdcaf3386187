package de.zalvatra.app.challenges_v2;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import backend.Backend;
import de.zalvatra.app.R;
import de.zalvatra.app.TVSCInterface;
import de.zalvatra.app.TVSNativeBridge;
import de.zalvatra.app.ZalvaTra;
import de.zalvatra.app.challenges_v2.quiz.AnswerView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import static de.zalvatra.app.ZalvaTraTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Challenges the game hands to ZalvaTra (TVSNativeBridge.showChallenge) run in a ChallengeDialog,
 * which reports their completion or cancel back to the game (TVSCInterface). The quiz clock
 * (System.currentTimeMillis in challenges_v2.quiz) runs on the test's clock. Same Robolectric
 * configuration as ZalvaTraTest: the game's native library binds to one class loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "de.zalvatra.app.challenges_v2.quiz")
public class ChallengeDialogTest {
    private static final String QUIZ = "{id: 20, internalName: '_BLITZ_tiere', challengeType: 'list', challenges: ["
            + "{id: 21, internalName: 'q1', challengeType: 'multiplechoicequiz', question: 'Wie viele Beine hat eine Spinne?',"
            + " answer1: 'Sechs', answer2: 'Acht', answer3: 'Zehn', correctAnswer: 2},"
            + "{id: 22, internalName: 'q2', challengeType: 'multiplechoicequiz', question: 'Welches Tier bellt?',"
            + " answer1: 'Hund', answer2: 'Katze', correctAnswer: 1}]}";

    private Backend backend;
    private ActivityController<ZalvaTra> controller;
    private ZalvaTra activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        TVSCInterface.setOptionalBaseUrl("localhost:" + backend.port() + "/");
        if (!TVSCInterface.isOverrideAPI()) {
            TVSCInterface.toggleOverride();
        }
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(ZalvaTra.class, new Intent(app, ZalvaTra.class)).setup();
        activity = controller.get();
        // the game registers the device and runs (the splash goes)
        for (long end = System.currentTimeMillis() + 10_000; activity.findViewById(R.id.splash) != null; Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            idle();
        }
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void challengesShownThroughTheDialogReportTheirCompletionOrCancel() throws Exception {
        // a quiz: one question answered right in time, then the time is up and the end screen tapped
        View quiz = show(QUIZ).requireView();
        startQuiz(quiz);
        answer(quiz, true).performClick();
        timeIsUp();
        quiz.findViewById(R.id.end).performClick();
        idle();
        assertNull(dialog());
        assertTrue(TVSCInterface.getCompletedChallenges().contains(20));
        assertTrue(tracked("\"smilesCelebrationPoints\":1"));

        // a web challenge whose page reaches its goal
        String landing = backend.url() + "landing/7";
        View web = show("{id: 30, internalName: 'web', challengeType: 'web', url: '" + landing + "', goalUrl: 'landing/7/goal',"
                + " abortGoalUrl: 'landing/7/abort'}").requireView();
        WebView page = web.findViewById(R.id.webView);
        assertEquals(landing, shadowOf(page).getLastLoadedUrl());
        assertTrue(navigate(page, landing + "/goal"));
        idle();
        assertTrue(TVSCInterface.getCompletedChallenges().contains(30));

        // an ad from the (stand-in) network, watched to its end
        TVSNativeBridge.showChallenge("{id: 40, internalName: 'ad', challengeType: 'native', sdkType: 'inmobi',"
                + " properties: {X_COMPLETION_TYPE: 'always'}}", 267);
        idle();
        assertNull(dialog());
        assertTrue(TVSCInterface.getCompletedChallenges().contains(40));

        // the invite: its link goes to the share sheet
        TVSNativeBridge.showChallenge("{id: 50, internalName: 'invite', challengeType: 'native', sdkType: 'branch_io_invite',"
                + " userIdHash: 'hash-b3', properties: {X_COMPLETION_TYPE: 'always', X_SUBJECT: 'Komm mit', X_TEXT: 'Spiel mit mir:',"
                + " X_REFERRAL_TAG: 'friends'}}", 267);
        idle();
        assertTrue(TVSCInterface.getCompletedChallenges().contains(50));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Komm mit", share.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Spiel mit mir: ") && text.contains("user_id_hash=hash-b3") && text.contains("branch_link=1"));

        // a web challenge left through its abort page is cancelled
        int closed = TVSCInterface.getClosedChallenges();
        View aborted = show("{id: 60, internalName: 'web', challengeType: 'web', url: '" + landing + "', goalUrl: 'landing/7/goal',"
                + " abortGoalUrl: 'landing/7/abort'}").requireView();
        assertTrue(navigate(aborted.findViewById(R.id.webView), landing + "/abort"));
        idle();
        assertNull(dialog());
        assertEquals(closed + 1, TVSCInterface.getClosedChallenges());
        assertFalse(TVSCInterface.getCompletedChallenges().contains(60));
    }

    @Test
    public void blitzQuizCountsRightAnswersAndEndsWhenTheMinuteIsUp() throws Exception {
        List<Integer> completed = new ArrayList<>();
        Subscription s = AppModel.instance().completeChallenge.subscribe(c -> completed.add(c.id));
        try {
            // a wrong answer wins nothing; the minute runs out with a question left: the end screen
            // shows, and ends the quiz with no smiles
            View quiz = show(QUIZ).requireView();
            startQuiz(quiz);
            assertEquals(View.GONE, quiz.findViewById(R.id.end).getVisibility());
            answer(quiz, false).performClick();
            timeIsUp();
            assertNotNull(withText(quiz, "0"));
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.end).getVisibility());
            quiz.findViewById(R.id.end).performClick();
            idle();
            assertEquals(20, (int) completed.get(completed.size() - 1));
            assertTrue(tracked("\"smilesCelebrationPoints\":0"));

            // a right answer counts one smile; closing the quiz from its toolbar cancels it, score and all
            int closed = TVSCInterface.getClosedChallenges();
            int events = TVSCInterface.getTrackedEvents().size();
            View again = show(QUIZ).requireView();
            startQuiz(again);
            answer(again, true).performClick();
            timeIsUp();
            assertNotNull(withText(again, "1"));
            again.findViewById(R.id.toolbar).performClick();
            idle();
            assertNull(dialog());
            assertEquals(closed + 1, TVSCInterface.getClosedChallenges());
            assertEquals(events, TVSCInterface.getTrackedEvents().size());

            // a quiz behind an ad that no network here plays starts all the same
            startQuiz(show(QUIZ.replace("challenges: [", "challenges: [{id: 19, internalName: 'ad', challengeType: 'native', sdkType: '7pass'},")).requireView());
        } finally {
            s.unsubscribe();
        }
    }

    @Test
    public void aWonQuizIsPostedToTheTrackerAndCountsAsExtraSmiles() throws Exception {
        // the device's user signs up with the old API, which logs the device in to the new account
        page(backend.url() + "v2/user/details", "{\"emailAddress\": \"dora@example.org\", \"password\": \"geheim4\"}");
        View quiz = show(QUIZ).requireView();
        startQuiz(quiz);
        answer(quiz, true).performClick();
        timeIsUp();
        quiz.findViewById(R.id.end).performClick();
        // the app's tracker posts the quiz's event; the account page counts its smile
        for (long end = System.currentTimeMillis() + 10_000; !page(TVSCInterface.getAccountOverviewUrl(), null).contains("Extra-Smiles: 1"); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(backend.received().stream().anyMatch(r -> r.startsWith("POST /tracker [") && r.contains("\"smilesCelebrationPoints\":1")));
    }

    @Test
    public void webChallengeGoalAbortAndRemovePagesDecideItsOutcome() throws Exception {
        List<Integer> removed = new ArrayList<>();
        Subscription s = AppModel.instance().removeCampaignFromStack.subscribe(removed::add);
        try {
            String landing = backend.url() + "landing/8";
            String web = "{id: 70, internalName: 'web', challengeType: 'web', url: '" + landing + "?uid=__ANDROID_ID__',"
                    + " goalUrl: 'landing/8/goal', abortGoalUrl: 'landing/8/abort', removeGoalUrl: 'landing/8/remove'%s}";
            int closed = TVSCInterface.getClosedChallenges();

            // the page opens with the device's id; other pages load in the challenge
            WebView page = show(String.format(web, "")).requireView().findViewById(R.id.webView);
            assertFalse(shadowOf(page).getLastLoadedUrl().contains("__ANDROID_ID__"));
            assertFalse(navigate(page, landing + "/info"));
            assertNotNull(dialog());
            // the remove page cancels the challenge and drops its campaign from the game
            assertTrue(navigate(page, landing + "/remove"));
            idle();
            assertEquals(closed + 1, TVSCInterface.getClosedChallenges());
            assertEquals(267, (int) removed.get(0));

            // a challenge that always completes counts its abort page as done
            page = show(String.format(web, ", willAlwaysComplete: true")).requireView().findViewById(R.id.webView);
            assertTrue(navigate(page, landing + "/abort"));
            idle();
            assertTrue(TVSCInterface.getCompletedChallenges().contains(70));

            // one that completes once shown asks before back leaves an unshown page, and cancels when left
            show(String.format(web, ", properties: {X_COMPLETION_TYPE: 'onshow'}"));
            ShadowDialog.reset();
            pressBack();
            android.app.Dialog ask = ShadowDialog.getLatestDialog();
            assertNotNull(ask);
            assertTrue(ask.isShowing());
            ((android.app.AlertDialog) ask).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertNull(dialog());
            assertEquals(closed + 2, TVSCInterface.getClosedChallenges());
        } finally {
            s.unsubscribe();
        }
    }

    /** The game hands ZalvaTra a challenge; it shows in the challenge dialog. */
    private ChallengeDialog show(String json) throws Exception {
        TVSNativeBridge.showChallenge(new JSONObject(json).toString(), 267);
        idle();
        ChallengeDialog d = dialog();
        assertNotNull(d);
        return d;
    }

    private ChallengeDialog dialog() {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag("challenge_dialog");
        return f instanceof ChallengeDialog && f.isAdded() ? (ChallengeDialog) f : null;
    }

    private void pressBack() {
        dialog().getDialog().onBackPressed();
        idle();
    }

    /** Starts the quiz from its intro and lets the 3-2-1 count-down run, up to the first question. */
    private static void startQuiz(View quiz) {
        View start = quiz.findViewById(R.id.introButton);
        assertTrue(start.isEnabled());
        start.performClick();
        // the main loop's tasks, one by one, up to the first question (see timeIsUp)
        View intro = quiz.findViewById(R.id.introView);
        for (int i = 0; i < 1000 && intro.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.GONE, intro.getVisibility());
        assertEquals("LOS!", ((TextView) quiz.findViewById(R.id.countDownText)).getText().toString());
    }

    /** The answer tile of the current question that is right (or wrong). */
    private static AnswerView answer(View view, boolean correct) {
        if (view instanceof AnswerView) {
            AnswerView a = (AnswerView) view;
            return a.getModel() != null && a.getModel().correct == correct ? a : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                AnswerView found = answer(g.getChildAt(i), correct);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A minute and more passes on the quiz's clock. (While the minute runs, the quiz updates its
     * countdown on every turn of the main loop, so the test lets the loop turn only once the
     * minute is up.)
     */
    private static void timeIsUp() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        idle();
    }

    /** The page in the web view follows a link to url; true when the challenge took it over. */
    private static boolean navigate(WebView page, String url) {
        WebViewClient client = shadowOf(page).getWebViewClient();
        return client.shouldOverrideUrlLoading(page, url);
    }

    private static boolean tracked(String part) {
        for (String e : TVSCInterface.getTrackedEvents()) {
            if (e.contains(part)) return true;
        }
        return false;
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = withText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
