// Stand-in for the CLI API: a command that the CLI runs in a shell.
package org.ow2.petals.cli.api.command;

import org.ow2.petals.cli.api.command.exception.CommandException;
import org.ow2.petals.cli.api.shell.Shell;

public interface Command {

    void setShell(Shell shell);

    void execute(String[] args) throws CommandException;
}
