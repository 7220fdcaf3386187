/*
 * Writes to Android's log under the tag LOG and drops any request below the minimum level. Each
 * log overload checks the level first, then builds the text and passes it to println. The
 * overloads that take an error append its stack trace string after a newline.
 */
package de.belvivel.logger;

import android.util.Log;

public class MinimalLogger implements ILogger {

	protected int minimumLogLevel;

	/**
	 * Defaults to INFO, so LoggerFacade.d requests at DEBUG (3, below INFO's 4) are dropped.
	 */
	public MinimalLogger() {
		this(Log.INFO);
	}

	public MinimalLogger(final int minimumLogLevel) {
		this.minimumLogLevel = minimumLogLevel;
	}

	@Override
	public final void log(final int request, final Throwable error) {
		if (minimumLogLevel <= request) {
			println(request, Log.getStackTraceString(error));
		}
	}

	@Override
	public final void log(final int request, final Throwable error, final Object message, final Object... params) {
		if (minimumLogLevel <= request) {
			final String msg = Strings.toString(message);
			println(request, formatArgs(msg, params) + "\n" + Log.getStackTraceString(error));
		}
	}

	@Override
	public final void log(final int request, final Object message, final Object... params) {
		if (minimumLogLevel <= request) {
			final String msg = Strings.toString(message);
			println(request, formatArgs(msg, params));
		}
	}

	public final void println(final int request, final String msg) {
		Log.println(request, "LOG", msg);
	}

	/**
	 * Formats only when arguments are given: ("n=%d", [5]) gives "n=5", while an empty array
	 * returns msg unchanged, so a bare % is never parsed.
	 */
	protected final String formatArgs(final String msg, final Object... params) {
		return params == null || params.length != 0 ? String.format(msg, params) : msg;
	}
}
