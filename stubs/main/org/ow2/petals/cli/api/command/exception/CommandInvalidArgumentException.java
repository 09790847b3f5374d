// Stand-in for the CLI API: an option of a command is given an invalid value.
package org.ow2.petals.cli.api.command.exception;

public class CommandInvalidArgumentException extends CommandException {

    private final String option;

    private final String argument;

    public CommandInvalidArgumentException(final String option, final String argument) {
        super("Invalid value of option " + option + ": " + argument);
        this.option = option;
        this.argument = argument;
    }

    public String getOption() {
        return this.option;
    }

    public String getArgument() {
        return this.argument;
    }
}
