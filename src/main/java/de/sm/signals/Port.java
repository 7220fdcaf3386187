package de.sm.signals;

/**
 * Receiving end of a signal: Signal2.send hands each event to receive.
 * @param <T> Object type the port receives
 */
public interface Port<T> {

	void receive(T data);
}
