/*
 * Wraps a replaceable ILogger; setInstance swaps it in place, and d forwards messages at Android's
 * DEBUG level.
 */
package de.belvivel.logger;

import android.util.Log;

public class LoggerFacade {

	private ILogger logger;

	public LoggerFacade(final ILogger logger) {
		setInstance(logger);
	}

	public void setInstance(final ILogger logger) {
		this.logger = logger;
	}

	public void d(final Object message, final Object... params) {
		logger.log(Log.DEBUG, message, params);
	}
}
