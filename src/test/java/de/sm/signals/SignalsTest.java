/*
 * Robolectric tests for the signal classes. They cover an in-process Signal2 delivering to its
 * ports, and a MessengerSignal on a service-side MessageHandler reaching a client handler's port
 * once a ServiceConnector reports the connection. They also cover a BroadcastPort invoking
 * listener methods for a BroadcastSignal. Each test lets delivery happen by idling the main
 * looper, then compares the lists the ports appended to.
 */
package de.sm.signals;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.os.Messenger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The signal bus of de.sm: Signal2 in one process, MessengerSignal and ServiceConnector between a
 * service and its client through Messengers, BroadcastSignal and BroadcastPort through broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalsTest {

    @Test
    public void aSignalReachesEachAddedPortUntilItIsRemoved() {
        Signal2<String> signal = new Signal2<>(String.class);
        List<String> a = new ArrayList<>();
        List<String> b = new ArrayList<>();
        // portA is kept in a variable because remove needs that same instance. b's port is a
        // separate method reference and stays added.
        Port<String> portA = a::add;
        signal.add(portA);
        signal.add(b::add);
        signal.send("one");
        signal.remove(portA);
        // Sent after the removal, so only b receives two and a keeps its single element.
        signal.sendUnchecked("two");
        assertEquals(asList("one"), a);
        assertEquals(asList("one", "two"), b);
    }

    @Test
    public void messagesSentBeforeAClientConnectsReachItsSignalOnceConnected() {
        Context context = RuntimeEnvironment.getApplication();
        // service side: a caching handler and a signal bound to it
        MessageHandler service = new MessageHandler(true, "service");
        List<ClientConnectedEvent> connected = new ArrayList<>();
        service.clientConnectedSignal.add(connected::add);
        MessengerSignal<Point> positions = new MessengerSignal<>();
        // This point is sent before bind. The assertion below expects it to arrive as well, ahead
        // of the one sent after bind.
        positions.send(new Point(1, 2));
        positions.bind(service);
        positions.send(new Point(3, 4));

        // client side: its handler passes Points on to its own signal
        MessageHandler client = new MessageHandler(false, "client");
        client.setContext(context);
        Signal2<Point> received = new Signal2<>(Point.class);
        List<Point> points = new ArrayList<>();
        received.add(points::add);
        client.addPort(received);

        ServiceConnector connector = new ServiceConnector(client);
        // The connection callback is called directly with the service handler's Messenger binder,
        // so no service is bound through the system.
        connector.onServiceConnected(new ComponentName(context, "Service"), new Messenger(service).getBinder());
        // Handles the messages queued by the connection and the sends before any check runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(connector.isBound());
        assertEquals(1, connected.size());
        assertEquals(1, service.numClients());
        assertEquals(asList(new Point(1, 2), new Point(3, 4)), points);

        // release alone is not enough; the idle that follows lets the service handle the
        // disconnect before its client count is read.
        connector.release();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.numClients());
    }

    public static final class Greeting implements Serializable {
        final String text;

        Greeting(String text) {
            this.text = text;
        }
    }

    public static final class GreetingListener {
        final List<String> heard = new ArrayList<>();

        /**
         * Public and taking exactly one Greeting; the test expects the port to call this method
         * for each Greeting event it receives.
         */
        public void onGreeting(Greeting greeting) {
            heard.add(greeting.text);
        }
    }

    @Test
    public void aBroadcastPortCallsTheListenerMethodsThatTakeTheEventType() {
        Context context = RuntimeEnvironment.getApplication();
        BroadcastPort<Greeting, GreetingListener> port = new BroadcastPort<>(Greeting.class);
        GreetingListener listener = new GreetingListener();
        port.add(listener, context);

        // A new BroadcastSignal for each send. The idle right after delivers the broadcast to what
        // port.add registered.
        new BroadcastSignal<Greeting>(context.getPackageName()).send(new Greeting("hallo"), context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("hallo"), listener.heard);

        // After removeAll, the second greeting must not reach the listener, so heard still holds
        // only the first.
        port.removeAll(context);
        new BroadcastSignal<Greeting>(context.getPackageName()).send(new Greeting("tschüss"), context);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("hallo"), listener.heard);
    }
}
