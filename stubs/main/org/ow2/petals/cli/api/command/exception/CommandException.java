// Stand-in for the CLI API: the error of a command.
package org.ow2.petals.cli.api.command.exception;

public class CommandException extends Exception {

    public CommandException(final String message) {
        super(message);
    }

    public CommandException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
