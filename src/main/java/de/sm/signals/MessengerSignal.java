/*
 * Forwards Parcelable events from a local Port to a bound MessageHandler as what-666 messages.
 * While unbound, events are queued, and bind flushes the queue in order.
 */
package de.sm.signals;

import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import java.util.ArrayDeque;

public class MessengerSignal<T extends Parcelable> implements Port<T> {

	private ArrayDeque<T> queue;
	private MessageHandler messenger;

	public void bind(MessageHandler messenger) {
		this.messenger = messenger;
		if (queue != null) {
			while(!queue.isEmpty()) {
				this.send(queue.removeFirst());
			}
			queue = null;
		}
	}
	
	public void unBind(MessageHandler messenger) {
		// Only the handler that is currently bound can unbind, so an unBind for an earlier handler
		// after rebinding leaves the new binding in place.
		if (this.messenger == messenger)
			this.messenger = null;
	}
	
	public void send(T data) {
		if (messenger == null) {
			if (queue == null) {
				queue = new ArrayDeque<T>();
			}
			queue.addLast(data);
		} else {
			Message msg = Message.obtain(null,666, 0, 0);
			Bundle b = new Bundle();
			b.putParcelable("data",(T)data);
			msg.setData(b);
			messenger.send(msg);
		}
	}

	@Override
	public void receive(T data) {
		send(data);
	}

}
