/*
 * Fans each sent value out to a set of ports. Since Signal2 is itself a Port, signals can chain,
 * and sendUnchecked lets MessageHandler deliver untyped payloads.
 */
package de.sm.signals;

import java.util.HashSet;
import java.util.Set;

/**
 * Event dispatcher mechanism
 * @param <T> Object type to be send to the port
 */
public class Signal2<T > implements Port<T> {
	
	/**
	 * Set semantics ignore duplicate adds; delivery order is unspecified.
	 */
	private Set<Port<T>> ports;
	private Class<T> clazz;
	
	public Signal2(Class<T> clazz) {
		this.clazz = clazz;
	}
	
	
	public void add(Port<T> port) {
		if (ports == null) ports = new HashSet<Port<T>>();
		ports.add(port);
	}
	
	public void remove(Port<T> listener) {
		if (ports != null) {
			ports.remove(listener);
		}
	}
	
	public void send(T data) {
		if (ports != null) {
		  for(Port<T> rports : ports) {
		    rports.receive(data);
		  }
		}
	}

	@Override
	public void receive(T data) {
		send(data);
	}

	@SuppressWarnings("unchecked")
	public void sendUnchecked(Object data) {
		send((T)data);
	}
	
	public Class<T> getEventClass() {
		return clazz;
	}
}
