package de.sm.signals;

/**
 * Sent by MessageHandler.clientDisconnectedSignal when a client messenger was removed.
 */
public class ClientDisconnectedEvent {
}
