package de.sm.command;

/**
 * A command that CommandDispatcher runs.
 */
public interface ICommand {

	void execute();
}
