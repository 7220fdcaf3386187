package de.sm.signals;

/**
 * Sent by MessageHandler.clientConnectedSignal when a client messenger was added.
 */
public class ClientConnectedEvent {
}
