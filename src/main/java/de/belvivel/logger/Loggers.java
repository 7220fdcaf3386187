/*
 * Looks up logging facades by name and falls back to one shared default; setDefault replaces that
 * default's ILogger, so facades already returned pick up the change.
 */
package de.belvivel.logger;

import java.util.HashMap;

public class Loggers {

	private final static HashMap<String, LoggerFacade> loggers = new HashMap<>();

	private static LoggerFacade defaultLogger = new LoggerFacade(new MinimalLogger());

	public final static LoggerFacade get(final String loggerName) {
		return loggers.containsKey(loggerName) ? loggers.get(loggerName) : defaultLogger;
	}

	public final static void setDefault(final ILogger logger) {
		defaultLogger.setInstance(logger);
	}
}
