/*
 * Stand-in for androidx.room:room-rxjava3 (not served): the error a Single query ends with when no row
 * matched.
 */
package androidx.room.rxjava3;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
