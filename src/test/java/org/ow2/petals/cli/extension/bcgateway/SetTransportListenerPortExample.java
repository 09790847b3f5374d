/*
 * Runs SetTransportListenerPort once with the program's arguments against an in-memory container
 * and prints every listener's port before and after. The order of setup matters. The domain must
 * be registered before Connect.connect, which throws otherwise. JMXClientConnection.jmxClient must
 * be set before execute, because the command reads only that static field. A CommandException
 * prints its message to the error stream and exits with status 1.
 */
package org.ow2.petals.cli.extension.bcgateway;

import java.io.PrintStream;

import org.ow2.petals.admin.jmx.JMXClientConnection;
import org.ow2.petals.admin.junit.PetalsAdminApiJunitRule;
import org.ow2.petals.cli.api.command.Command;
import org.ow2.petals.cli.api.command.exception.CommandException;
import org.ow2.petals.cli.api.shell.Shell;
import org.ow2.petals.cli.connection.AuthenticatedConnectionParametersImpl;
import org.ow2.petals.cli.extension.bcgateway.mock.AbstractPetalsBcGatewayConfigurationMock;
import org.ow2.petals.cli.extension.bcgateway.mock.PetalsBcGatewayInstallationMock;
import org.ow2.petals.cli.extension.bcgateway.mock.PetalsBcGatewayRuntimeConfigurationMock;
import org.ow2.petals.cli.shell.command.Connect;
import org.ow2.petals.jmx.api.mock.junit.PetalsJmxApiJunitRule;

/**
 * Runs SetTransportListenerPort with the program's arguments, doing the CLI host's part against the in-memory
 * container: a started gateway "petals-bc-gateway" and a loaded one "petals-bc-gateway-loaded".
 */
public class SetTransportListenerPortExample {

    public static void main(final String[] args) throws Exception {
        // Starting ports: tl-1 7500 and tl-2 7501 on the started component, tl-3 7502 on the
        // loaded one.
        final PetalsBcGatewayRuntimeConfigurationMock started = new PetalsBcGatewayRuntimeConfigurationMock();
        started.addTransportListener("tl-1", 7500);
        started.addTransportListener("tl-2", 7501);
        final PetalsBcGatewayInstallationMock loaded = new PetalsBcGatewayInstallationMock();
        loaded.addTransportListener("tl-3", 7502);
        final PetalsJmxApiJunitRule jmxApi = new PetalsJmxApiJunitRule();
        // Registered as a runtime configuration, so the command's first lookup finds it.
        jmxApi.addComponentClient("petals-bc-gateway", PetalsJmxApiJunitRule.ComponentType.BINDING, null, null,
                started, null);
        // Registered only as an installer, so the runtime lookup gives null and the command falls
        // back to this configuration.
        jmxApi.addComponentInstallerClient("petals-bc-gateway-loaded", PetalsJmxApiJunitRule.ComponentType.BINDING,
                null, loaded);
        new PetalsAdminApiJunitRule().registerNullDomain();

        final Shell shell = new Shell() {
            @Override
            public PrintStream getPrintStream() {
                return System.out;
            }

            @Override
            public PrintStream getErrorStream() {
                return System.err;
            }
        };
        final Connect connect = new Connect();
        connect.setShell(shell);
        // The parameters are checked when built: "localhost" must resolve, and 7700 lies within 1
        // to 65535.
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        // Built after every component is added, and read by the command through this static field.
        JMXClientConnection.jmxClient = jmxApi.connect();

        print("Before", started, loaded);
        final Command command = new SetTransportListenerPort();
        command.setShell(shell);
        try {
            // Args "-i tl-3 -p 7600 -n petals-bc-gateway-loaded" move tl-3 from 7502 to 7600. Args
            // "-i tl-3 -p 7600" target petals-bc-gateway, which has no tl-3, so the message is
            // printed and the program exits.
            command.execute(args);
        } catch (final CommandException e) {
            shell.getErrorStream().println(e.getMessage());
            // Exiting here skips the "After" listing, so a failed run prints only "Before".
            System.exit(1);
        }
        print("After", started, loaded);
    }

    private static void print(final String when, final AbstractPetalsBcGatewayConfigurationMock started,
            final AbstractPetalsBcGatewayConfigurationMock loaded) {
        System.out.println(when + ":");
        // port[0] is the live element that invoke overwrites. The maps are HashMaps, so listeners
        // may print in any order.
        started.getTransportListeners()
                .forEach((id, port) -> System.out.println("  petals-bc-gateway " + id + " " + port[0]));
        loaded.getTransportListeners()
                .forEach((id, port) -> System.out.println("  petals-bc-gateway-loaded " + id + " " + port[0]));
    }
}
