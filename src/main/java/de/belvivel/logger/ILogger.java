/*
 * Logging contract: each call takes a level plus a formatted message, a throwable, or both.
 */
package de.belvivel.logger;

public interface ILogger {

	public void log(final int request, final Object message, final Object[] params);

	public void log(final int request, final Throwable error);

	public void log(final int request, final Throwable error, final Object message, final Object[] params);
}
