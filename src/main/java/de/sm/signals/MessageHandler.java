/*
 * Bridges in-process Signal2 events and Android Messenger IPC. For outgoing data, receive wraps a
 * Parcelable in a message with what code 666 and sends it to every registered client Messenger.
 * When caching is on and no client is connected, the message is queued until the next client
 * registers. For incoming messages, register and unregister add or remove the replyTo Messenger. A
 * 666 message is unpacked with the context's class loader and handed to each Signal2 in portmap
 * whose event class equals the payload's class.
 */
package de.sm.signals;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import de.belvivel.log.Ln;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class MessageHandler extends Handler implements Port {

    /**
     * Both ends use these codes; ServiceConnector sends them with replyTo set to its own incoming
     * Messenger.
     */
    public static final int MSG_REGISTER_CLIENT = 3110;
    public static final int MSG_UNREGISTER_CLIENT = 333;

    private Set<Messenger> clients;
    private List<Signal2<?>> portmap = new ArrayList<Signal2<?>>();
    private final boolean caching;
    private final String name;
    private Context context;
    /**
     * Holds messages sent while caching with no client connected; it is null when nothing is held.
     */
    private ArrayDeque<Message> queue;

    public final Signal2<ClientConnectedEvent> clientConnectedSignal = new Signal2<ClientConnectedEvent>(ClientConnectedEvent.class);
    public final Signal2<ClientDisconnectedEvent> clientDisconnectedSignal = new Signal2<ClientDisconnectedEvent>(ClientDisconnectedEvent.class);

    public MessageHandler(boolean caching, String name) {
        clients = new HashSet<Messenger>();
        this.caching = caching;
        this.name = name;
    }

    /**
     * Only the application context is kept, so the handler does not hold on to an activity or
     * service context. While it is null, incoming 666 messages are logged and dropped.
     */
    public void setContext(final Context context) {
        if (context == null) {
            this.context = null;
        } else {
            this.context = context.getApplicationContext();
        }
    }

    public int numClients() {
        return clients.size();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_REGISTER_CLIENT:
                Ln.d("%s: registering client", name);
                add(msg.replyTo);
                break;
            case MSG_UNREGISTER_CLIENT:
                Ln.d("%s: unregistering client", name);
                remove(msg.replyTo);
                break;
            case 666:
                if (context != null) {
                    // The Bundle needs the app's class loader to find its Parcelable classes when
                    // unparcelling; the default loader may not see them.
                    msg.getData().setClassLoader(context.getClassLoader());
                    Parcelable data = msg.getData().getParcelable("data");
                    if (data == null) {
                        Ln.e("%s: data NULL", name);
                    } else {
                        Iterator<Signal2<?>> it = portmap.iterator();
                        while (it.hasNext()) {
                            Signal2<?> s = it.next();
                            if (s.getEventClass().equals(data.getClass())) {
                                s.sendUnchecked(data);
                            }
                        }
                    }

                } else {
                    Ln.e("%s: Context not set!", name);
                }
                break;
            default:
                super.handleMessage(msg);
        }
    }

    public void add(Messenger msg) {
        clients.add(msg);
        // The first client to connect drains the cache in order. Because clients is no longer
        // empty, send delivers each message instead of queueing it again.
        if (queue != null) {
            while (!queue.isEmpty()) {
                this.send(queue.removeFirst());
            }
            queue = null;
        }

        clientConnectedSignal.send(new ClientConnectedEvent());
    }

    public void remove(Messenger msg) {
        clients.remove(msg);
        clientDisconnectedSignal.send(new ClientDisconnectedEvent());
    }

    public void addPort(Signal2<?> signal) {
        this.portmap.add(signal);
    }

    public void removePort(Signal2<?> signal) {
        this.portmap.remove(signal);
    }

    public void addSignal(Signal2<? extends Parcelable> signal) {
        signal.add(this);
    }

    public void removeSignal(Signal2<? extends Parcelable> signal) {
        signal.remove(this);
    }

    public void send(Message msg) {
        // Without caching, a message sent while no client is registered is dropped. Otherwise the
        // same Message object goes to each client in turn.
        if (caching && clients.size() == 0) {
            if (queue == null) {
                queue = new ArrayDeque<Message>();
            }
            queue.addLast(msg);
        } else {
            for (Messenger m : clients) {
                try {
                    m.send(msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    public void receive(Object data) {
        // The cast needs a Parcelable payload; any other type throws ClassCastException here.
        Message msg = Message.obtain(null, 666, 0, 0);
        Bundle b = new Bundle();
        b.putParcelable("data", (Parcelable) data);
        msg.setData(b);
        send(msg);
    }
}
