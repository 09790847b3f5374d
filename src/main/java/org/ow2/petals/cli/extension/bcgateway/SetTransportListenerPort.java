/*
 * Sets the port of one transport listener of a gateway component through that component's
 * configuration over JMX. The arguments are parsed into a listener identifier, a port number and a
 * component name. Each parser failure is mapped onto its own CLI exception type, so a caller can
 * tell a missing option from a missing value or a bad port. The component's configuration is found
 * through the static JMXClientConnection.jmxClient, which must be set before execute is called.
 */
package org.ow2.petals.cli.extension.bcgateway;

import javax.management.JMException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;
import org.ow2.petals.admin.jmx.JMXClientConnection;
import org.ow2.petals.cli.api.command.Command;
import org.ow2.petals.cli.api.command.exception.CommandException;
import org.ow2.petals.cli.api.command.exception.CommandInvalidArgumentException;
import org.ow2.petals.cli.api.command.exception.CommandMissingArgumentException;
import org.ow2.petals.cli.api.command.exception.CommandMissingOptionsException;
import org.ow2.petals.cli.api.shell.Shell;
import org.ow2.petals.jmx.api.api.ConfigurationClient;
import org.ow2.petals.jmx.api.api.JMXClient;

/**
 * Command setting the port of a transport listener of a gateway component, started or only loaded. Options: "-i" the
 * transport listener identifier, "-p" its new port, "-n" the component (default: "petals-bc-gateway").
 */
public class SetTransportListenerPort implements Command {

    /**
     * Used when "-n" is absent, so "-i tl-1 -p 7600" targets this component.
     */
    private static final String DEFAULT_COMPONENT_IDENTIFIER = "petals-bc-gateway";

    /**
     * Built once in the constructor and reused by every execute call on this instance.
     */
    private final Options options = new Options();

    private Shell shell;

    public SetTransportListenerPort() {
        // Making "-i" and "-p" required lets the parser itself report their absence. Declaring
        // them with hasArg makes a trailing "-i" with no value a MissingArgumentException.
        this.options.addOption(Option.builder("i").hasArg().required().build());
        this.options.addOption(Option.builder("p").hasArg().required().build());
        this.options.addOption(Option.builder("n").hasArg().build());
    }

    @Override
    public void setShell(final Shell shell) {
        this.shell = shell;
    }

    @Override
    public void execute(final String[] args) throws CommandException {
        final CommandLine commandLine;
        try {
            // The catches below go from the most specific parser exception to ParseException.
            // Reordering them would make the specific ones unreachable.
            commandLine = new DefaultParser().parse(this.options, args);
        } catch (final MissingOptionException e) {
            // The list holds the short names of the absent required options. For example, args "-p
            // 7600" give ["i"], and no args at all give ["i", "p"].
            throw new CommandMissingOptionsException((String[]) e.getMissingOptions().toArray(new String[0]));
        } catch (final MissingArgumentException e) {
            // getOpt gives the short name, so args "-i tl-1 -p" report "p".
            throw new CommandMissingArgumentException(e.getOption().getOpt());
        } catch (final ParseException e) {
            // Any other parser error, such as an unknown option "-x", keeps the parser's message
            // and cause.
            throw new CommandException(e.getMessage(), e);
        }

        final String transportListenerIdentifier = commandLine.getOptionValue("i");
        final String portValue = commandLine.getOptionValue("p");
        final int port;
        try {
            // No range is checked here, so 0 or -1 pass through to the component. Text such as
            // "abc", or a number past the int range such as "99999999999", fails and is reported
            // against "p" with the raw text.
            port = Integer.parseInt(portValue);
        } catch (final NumberFormatException e) {
            throw new CommandInvalidArgumentException("p", portValue);
        }
        final String componentIdentifier = commandLine.getOptionValue("n", DEFAULT_COMPONENT_IDENTIFIER);

        // A started component is configured at runtime, a loaded one through its installer.
        final JMXClient jmxClient = JMXClientConnection.jmxClient;
        // Both null checks depend on each lookup returning null for a component name it does not
        // know. The runtime lookup wins when a component has both configurations.
        ConfigurationClient configuration = jmxClient.getRuntimeConfigurationClient(componentIdentifier);
        if (configuration == null) {
            configuration = jmxClient.getInstallationConfigurationClient(componentIdentifier);
        }
        if (configuration == null) {
            throw new CommandException("The component '" + componentIdentifier + "' is neither installed nor loaded");
        }
        try {
            // The int port is autoboxed, so the operation receives [identifier, Integer]. An
            // operation failure, such as an identifier the component does not know, comes back as
            // a CommandException carrying the JMException's message.
            configuration.invoke("setTransportListenerPort", transportListenerIdentifier, port);
        } catch (final JMException e) {
            throw new CommandException(e.getMessage(), e);
        }
    }
}
