/*
 * Connects a MessageHandler to a bound service's Messenger. On connect, the service Messenger
 * becomes a client of the handler, which also flushes any cached messages. A register message
 * carrying the handler's own Messenger is then sent so the service can reply. release sends the
 * matching unregister message and detaches the service Messenger, while onServiceDisconnected only
 * detaches it.
 */
package de.sm.signals;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import de.belvivel.log.Ln;

public class ServiceConnector implements ServiceConnection {
    private Messenger serviceMessenger;
    private boolean serviceBound;
    private MessageHandler messageHandler;
    private Messenger incomingMessenger;

    public ServiceConnector(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        // One incoming Messenger is reused as replyTo for both register and unregister, so both
        // messages name the same endpoint.
        incomingMessenger = new Messenger(messageHandler);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder _service) {
        Ln.d("Service Connected: %s", className.flattenToString());
        serviceMessenger = new Messenger(_service);
        messageHandler.add(serviceMessenger);
        try {
            Message msg = Message.obtain(null, MessageHandler.MSG_REGISTER_CLIENT);
            msg.replyTo = incomingMessenger;
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Ln.d("Service disconnected");
        // serviceBound stops disconnect and release from both removing the client and raising the
        // disconnected signal twice.
        if (serviceBound) {
            messageHandler.remove(serviceMessenger);
            serviceBound = false;
            serviceMessenger = null;
        }
    }

    public void release() {
        if (serviceBound) {

            try {
                Message msg = Message.obtain(null, MessageHandler.MSG_UNREGISTER_CLIENT);
                msg.replyTo = incomingMessenger;
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            messageHandler.remove(serviceMessenger);
            serviceBound = false;
            serviceMessenger = null;
        }
    }

    public boolean isBound() {
        return serviceBound;
    }

}
