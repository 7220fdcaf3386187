/*
 * Runs each dispatched command at once on the caller's thread, through one shared instance.
 */
package de.sm.command;

public class CommandDispatcher {
	
	private static final CommandDispatcher _instance = new CommandDispatcher();
	public static CommandDispatcher instance() { return _instance; }
	
	public void dispatch(ICommand cmd) {
		cmd.execute();
	}
	
}
