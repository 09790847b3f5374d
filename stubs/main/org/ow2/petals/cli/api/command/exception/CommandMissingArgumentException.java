// Stand-in for the CLI API: an option of a command is given without its value.
package org.ow2.petals.cli.api.command.exception;

public class CommandMissingArgumentException extends CommandException {

    private final String option;

    public CommandMissingArgumentException(final String option) {
        super("Missing value of option: " + option);
        this.option = option;
    }

    public String getOption() {
        return this.option;
    }
}
