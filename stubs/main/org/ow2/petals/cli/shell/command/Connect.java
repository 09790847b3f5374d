// Stand-in for the CLI: the command that connects the shell to a container's domain.
package org.ow2.petals.cli.shell.command;

import org.ow2.petals.admin.api.DomainRegistry;
import org.ow2.petals.cli.api.command.exception.CommandException;
import org.ow2.petals.cli.api.shell.Shell;
import org.ow2.petals.cli.connection.AuthenticatedConnectionParametersImpl;

public class Connect {

    private Shell shell;

    public void setShell(final Shell shell) {
        this.shell = shell;
    }

    // The flag is passed as false by every caller: it is not modelled.
    public void connect(final AuthenticatedConnectionParametersImpl parameters, final boolean unused)
            throws CommandException {
        final String address = parameters.getHost() + ":" + parameters.getPort();
        if (!DomainRegistry.registered) {
            throw new CommandException("No domain found at " + address);
        }
        this.shell.getPrintStream().println("Connected to " + address);
    }
}
