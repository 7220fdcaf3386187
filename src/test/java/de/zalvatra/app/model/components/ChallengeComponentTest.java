/*
 * Turns old-API challenge JSON into a ChallengeComponent tree through importFrom, then checks
 * which child components each challenge type and property set attaches. A final test writes the
 * tree out with toJSON and reads it back with updateFrom, including how a stored entry of an
 * unknown class is handled. All imports go through one helper, which passes campaign id 267 and
 * checks importFrom's boolean result.
 */
package de.zalvatra.app.model.components;

import de.zalvatra.app.challenges.NativeChallengeType;
import de.zalvatra.app.challenges_v2.CompletionType;
import de.zalvatra.app.model.components.ads.AerServComponent;
import de.zalvatra.app.model.components.ads.CyteRiaComponent;
import de.zalvatra.app.model.components.ads.InMobiComponent;
import de.zalvatra.app.model.components.ads.SmartStreamComponent;
import de.zalvatra.app.model.components.challenge.AdComponent;
import de.zalvatra.app.model.components.challenge.BlitzQuizComponent;
import de.zalvatra.app.model.components.challenge.ChallengeComponent;
import de.zalvatra.app.model.components.challenge.NativeChallengeComponent;
import de.zalvatra.app.model.components.challenge.QuizComponent;
import de.zalvatra.app.model.components.challenge.SoundComponent;
import de.zalvatra.app.model.components.challenge.VideoComponent;
import de.zalvatra.app.model.components.challenge.WebChallengeComponent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The challenge JSON of the older API as the challenges and the game host get it: which
 * components a challenge gets from its type and properties, and the stored form they round-trip
 * through.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeComponentTest {

    /**
     * Each call here expects true, so the helper also checks that importFrom accepted the JSON
     * before the test inspects the components.
     */
    private static ChallengeComponent imported(String json, boolean expected) throws Exception {
        ChallengeComponent c = new ChallengeComponent();
        assertEquals(expected, c.importFrom(new JSONObject(json), 267));
        return c;
    }

    @Test
    public void nativeChallengesGetTheComponentsOfTheirSdk() throws Exception {
        // An aerserv SDK with a placement id and onclick completion gives three components: the
        // native component, the generic AdComponent and the AerServ-specific one carrying the
        // placement.
        ChallengeComponent aerServ = imported("{id: 1, internalName: 'ad', challengeType: 'native', sdkType: 'aerserv',"
                + " properties: {X_AERSERV_PLC: '1000741', X_COMPLETION_TYPE: 'onclick'}}", true);
        NativeChallengeComponent nat = aerServ.getFirst(NativeChallengeComponent.class);
        assertEquals(NativeChallengeType.AERSERV, nat.type);
        assertEquals(CompletionType.ONCLICK, nat.completionType);
        assertTrue(aerServ.has(AdComponent.class));
        assertEquals("1000741", aerServ.getFirst(AerServComponent.class).plc);
        // campaignId is not in the JSON; it comes from importFrom's second argument, 267.
        assertEquals(267, aerServ.campaignId);

        // willAlwaysComplete wins over the property; 7pass brings the SSO component with its level
        ChallengeComponent sso = imported("{id: 2, internalName: 'sso', challengeType: 'NATIVE', sdkType: '7pass', willAlwaysComplete: true,"
                + " properties: {X_COMPLETION_TYPE: 'never', X_REGISTRATION_LEVEL: 'VerifiedEmail'}}", true);
        // The challengeType is given as 'NATIVE' in upper case here and is still read as a native
        // challenge, and the completion type becomes ALWAYS even though the property says 'never'.
        assertEquals(CompletionType.ALWAYS, sso.getFirst(NativeChallengeComponent.class).completionType);
        // X_REGISTRATION_LEVEL 'VerifiedEmail' is what makes the SSO component require a verified
        // email.
        assertTrue(sso.getFirst(CyteRiaComponent.class).requiresVerifiedEmail());

        // an SDK type the app does not know gives a native challenge without ad components
        ChallengeComponent unknownSdk = imported("{id: 3, internalName: 'x', challengeType: 'native', sdkType: 'other'}", true);
        // An unrecognised sdkType still imports successfully, but the type falls back to NONE.
        assertEquals(NativeChallengeType.NONE, unknownSdk.getFirst(NativeChallengeComponent.class).type);
        assertFalse(unknownSdk.has(AdComponent.class));
    }

    @Test
    public void blitzQuizTakesOverTheAdOfItsFirstChildAndItsSounds() throws Exception {
        ChallengeComponent quiz = imported("{id: 10, internalName: '_BLITZ_summer', challengeType: 'list',"
                + " properties: {X_MUSIC_MUSIC: 'http://localhost/m.mp3', X_SOUND_END: 'http://localhost/e.mp3'},"
                + " challenges: [{id: 11, internalName: 'pre', challengeType: 'native', sdkType: 'inmobi'},"
                + " {id: 12, internalName: 'q1', challengeType: 'multiplechoicequiz', question: 'Wer?', answer1: 'A', answer3: 'C', correctAnswer: 3},"
                + " {id: 13, internalName: 'odd', challengeType: 'hologram'}]}", true);
        // The '_BLITZ_' list is marked to complete immediately and carries the ad components of
        // its leading inmobi child.
        assertTrue(quiz.completeImmediately);
        assertTrue(quiz.has(AdComponent.class));
        assertTrue(quiz.has(InMobiComponent.class));
        assertEquals(NativeChallengeType.INMOBI, quiz.getFirst(NativeChallengeComponent.class).type);
        // the ad child is gone, the quiz child stays, the unknown one was dropped
        assertEquals(1, quiz.get(ChallengeComponent.class).size());
        QuizComponent question = quiz.getFirst(ChallengeComponent.class).getFirst(QuizComponent.class);
        // Only answer1 and answer3 are given, so the list holds two answers. Index 1 is answer3,
        // which keeps id 3 rather than being renumbered to 2, and correctAnswer 3 marks it as
        // correct.
        assertEquals(2, question.answerList.size());
        assertEquals(3, question.answerList.get(1).id);
        assertTrue(question.answerList.get(1).correct);
        BlitzQuizComponent blitz = quiz.getFirst(BlitzQuizComponent.class);
        // The two sound properties, X_MUSIC_MUSIC and X_SOUND_END, give two SoundComponents on the
        // blitz component. The first of them is set to stream.
        assertEquals(2, blitz.get(SoundComponent.class).size());
        assertTrue(blitz.getFirst(SoundComponent.class).stream);
    }

    @Test
    public void videoPrerollIsAerServBeforeSmartStream() throws Exception {
        ChallengeComponent both = imported("{id: 20, internalName: 'v', challengeType: 'video', url: 'http://localhost/v.mp4?ad=1',"
                + " properties: {X_AERSERV_PLC: '1013635'}}", true);
        // With an AerServ placement present, the SmartStream component is not added, even though
        // the video URL carries an ad parameter.
        assertTrue(both.has(AerServComponent.class));
        assertFalse(both.has(SmartStreamComponent.class));

        ChallengeComponent smartStream = imported("{id: 21, internalName: 'v', challengeType: 'video', url: 'http://localhost/v.mp4',"
                + " properties: {X_AERSERV_PLC: '  ', SS_ZONE: 'z', url: 'http://localhost/pre.mp4'}}", true);
        // A placement of only spaces counts as absent, so SS_ZONE brings in SmartStream instead.
        // The url inside properties becomes the preroll, while the top-level url is a different
        // address.
        assertTrue(smartStream.has(SmartStreamComponent.class));
        assertEquals("http://localhost/pre.mp4", smartStream.getFirst(VideoComponent.class).urlPreroll);

        ChallengeComponent plain = imported("{id: 22, internalName: 'v', challengeType: 'video', url: 'http://localhost/v.mp4', properties: {}}", true);
        // With empty properties, a video gets no ad component at all.
        assertFalse(plain.has(AdComponent.class));

        // a detect challenge gets its video only when video completion is allowed
        assertFalse(imported("{id: 23, internalName: 'd', challengeType: 'detect'}", true).has(VideoComponent.class));
        assertTrue(imported("{id: 24, internalName: 'd', challengeType: 'detect', allowVideoCompletion: true}", true).has(VideoComponent.class));
    }

    @Test
    public void storedFormRoundTripsTheComponents() throws Exception {
        ChallengeComponent web = imported("{id: 30, internalName: 'site', challengeType: 'web', url: 'http://localhost/landing/1',"
                + " goalUrl: 'http://localhost/landing/1/goal', androidPlayPackage: ' ', willAlwaysComplete: true,"
                + " properties: {X_MICROSITE_MIN_SECONDS: 15, X_CUSTOMTABS: true},"
                + " challenges: [{id: 31, internalName: 'ad', challengeType: 'native', sdkType: 'aerserv', properties: {X_AERSERV_PLC: '9'}}]}", true);
        // Set after import, so the round trip shows that this flag survives toJSON and updateFrom.
        web.forceOnBackStack = true;
        JSONObject stored = new JSONObject();
        assertTrue(web.toJSON(stored));

        ChallengeComponent back = new ChallengeComponent();
        // The test parses the stored text again, so the read-back tree shares no JSONObject with
        // the written one.
        assertTrue(back.updateFrom(new JSONObject(stored.toString())));
        assertEquals(30, back.id);
        assertEquals(267, back.campaignId);
        assertTrue(back.forceOnBackStack);
        WebChallengeComponent site = back.getFirst(WebChallengeComponent.class);
        assertEquals("http://localhost/landing/1", site.url);
        assertEquals("http://localhost/landing/1/goal", site.goalUrl);
        // A play package of a single space comes back as null.
        assertNull(site.playPackage);
        // X_MICROSITE_MIN_SECONDS 15 arrives as a minTime of 15.
        assertEquals(15, site.minTime);
        assertTrue(site.useCustomTabs);
        assertEquals(CompletionType.ALWAYS, site.completionType);
        // The nested native child and its AerServ placement '9' survive the round trip as a child
        // ChallengeComponent.
        ChallengeComponent child = back.getFirst(ChallengeComponent.class);
        assertEquals(NativeChallengeType.AERSERV, child.getFirst(NativeChallengeComponent.class).type);
        assertEquals("9", child.getFirst(AerServComponent.class).plc);

        // an entry of an unknown class is skipped and reported, the rest is read
        stored.getJSONArray("__mcomponents__").put(new JSONObject("{__class__: 'de.zalvatra.app.NoSuchComponent'}"));
        ChallengeComponent partly = new ChallengeComponent();
        // The stored object now has an extra entry in its __mcomponents__ array. updateFrom
        // reports false for that entry yet still reads the known components before and around it.
        assertFalse(partly.updateFrom(stored));
        assertTrue(partly.has(WebChallengeComponent.class));
    }
}
