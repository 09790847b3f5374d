// Stand-in for the CLI API: required options of a command are missing.
package org.ow2.petals.cli.api.command.exception;

public class CommandMissingOptionsException extends CommandException {

    private final String[] missingOptions;

    public CommandMissingOptionsException(final String[] missingOptions) {
        super("Missing options: " + String.join(", ", missingOptions));
        this.missingOptions = missingOptions;
    }

    public String[] getMissingOptions() {
        return this.missingOptions;
    }
}
