package de.zalvatra.app.network;

import android.os.Looper;

import backend.Backend;
import de.zalvatra.app.TVSCInterface;
import de.zalvatra.app.challenges.ChallengeEvent;
import de.zalvatra.app.challenges.InviteEvent;
import de.zalvatra.app.challenges.TVSEvent;
import de.zalvatra.app.model.AppModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older version's event tracker against the old API of the backend stand-in. The tracker
 * reads the clock (System.currentTimeMillis) in its own class, which runs on the test's clock here,
 * so its waits are measured on the main looper's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "de.zalvatra.app.network")
public class EventTrackerTest {
    private Backend backend;
    private String uuid;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        TVSCInterface.setOptionalBaseUrl("localhost:" + backend.port() + "/");
        if (!TVSCInterface.isOverrideAPI()) {
            TVSCInterface.toggleOverride();
        }
        uuid = AppModel.instance().getUUID();
    }

    @After
    public void tearDown() {
        EventTracker.pause();
        backend.stop();
    }

    @Test
    public void weightedEventsArePostedInBatchesAndResentAfterTheBackOff() throws Exception {
        // before the device is registered (no access token) the event stays queued
        EventTracker.send(new InviteEvent("challenge", "invite", 12389, 267, "req-1", Arrays.asList("1234567890")));
        EventTracker.resume();
        idle(Duration.ofSeconds(3));
        assertEquals(0, received().length());

        // the game registers the device (its start, which ZalvaTra's engine runs): the first batch goes at
        // once, as the JSON the events write
        TVSCInterface.start();
        await(() -> AppModel.instance().getAccessToken() != null);
        idle(Duration.ofMillis(100));
        awaitReceived(1);
        JSONObject invite = received().getJSONObject(0);
        assertEquals("invite", invite.getString("eventAction"));
        assertEquals(12389, invite.getInt("challengeId"));
        assertEquals("1234567890", invite.getJSONArray("requestTo").getString(0));
        assertTrue(invite.getString("eventTimestampString").matches("\\d+"));

        // weight 9 waits (up to 60 s); weight 10 goes 250 ms after the last batch; a delivered batch is not sent again
        for (int i = 0; i < 9; i++) {
            EventTracker.send(new TVSEvent("app", "tick" + i));
        }
        idle(Duration.ofSeconds(30));
        assertEquals(1, received().length());
        EventTracker.send(new ChallengeEvent("video", "started", 5, 267));
        idle(Duration.ofMillis(100));
        awaitReceived(11);
        idle(Duration.ofSeconds(61));
        assertEquals(11, received().length());
        assertEquals(5, received().getJSONObject(10).getInt("challengeId"));

        // the server is off the network: the batch (weight 100, due at once) fails and stays queued; the next try waits 5 s
        int failsBefore = fails();
        backend.stop();
        for (int i = 0; i < 10; i++) {
            EventTracker.send(new InviteEvent("challenge", "invite", i, 267, "req-" + i, Arrays.asList("42")));
        }
        idle(Duration.ofMillis(100));
        await(() -> fails() > failsBefore);
        backend.listen();
        idle(Duration.ofMillis(4800));
        assertEquals(11, received().length());
        idle(Duration.ofMillis(300));
        awaitReceived(21);
        assertEquals(9, received().getJSONObject(20).getInt("challengeId"));
    }

    /** Runs the main looper for the given time on its clock, in 50 ms steps (the tracker's tick). */
    private void idle(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Waits (real time, the request is real) for the backend to hold n events of this device. */
    private void awaitReceived(int n) throws Exception {
        await(() -> {
            try {
                return received().length() >= n;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(n, received().length());
    }

    /** How many of its requests the tracker has seen fail (read before the request, which may fail within an idle). */
    private static int fails() {
        try {
            java.lang.reflect.Field fails = EventTracker.class.getDeclaredField("numberOfFails");
            fails.setAccessible(true);
            return fails.getInt(EventTracker.instance);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("not within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private JSONArray received() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "tracker/events/" + uuid).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
