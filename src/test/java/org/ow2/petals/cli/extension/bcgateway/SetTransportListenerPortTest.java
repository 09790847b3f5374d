/*
 * Unit tests for the SetTransportListenerPort shell command, which changes the port of a named
 * transport listener on a gateway binding component reached over mocked JMX. Each test registers a
 * null domain, opens a Connect session on a string-backed shell and stores the mocked JMX client
 * in the static JMXClientConnection.jmxClient field. Only then does it hand that shell to the
 * command and run it with argument arrays. The first group checks option parsing: absent options,
 * options without values and a non-numeric port. The second group seeds transport listeners into
 * runtime-configuration or installation mocks and checks that only the targeted component's
 * listener changes. The last group checks the default component and the errors for an unknown
 * component or listener.
 */
package org.ow2.petals.cli.extension.bcgateway;

import java.net.UnknownHostException;

import org.junit.Before;
import org.junit.Test;
import org.ow2.petals.admin.jmx.JMXClientConnection;
import org.ow2.petals.cli.api.command.Command;
import org.ow2.petals.cli.api.command.exception.CommandException;
import org.ow2.petals.cli.api.command.exception.CommandInvalidArgumentException;
import org.ow2.petals.cli.api.command.exception.CommandMissingArgumentException;
import org.ow2.petals.cli.api.command.exception.CommandMissingOptionsException;
import org.ow2.petals.cli.api.connection.exception.HostMissingException;
import org.ow2.petals.cli.api.connection.exception.InvalidPortException;
import org.ow2.petals.cli.api.connection.exception.PasswordMissingException;
import org.ow2.petals.cli.api.connection.exception.UsernameMissingException;
import org.ow2.petals.cli.base.junit.shell.StringStreamShell;
import org.ow2.petals.cli.connection.AuthenticatedConnectionParametersImpl;
import org.ow2.petals.cli.extension.bcgateway.mock.PetalsBcGatewayInstallationMock;
import org.ow2.petals.cli.extension.bcgateway.mock.PetalsBcGatewayRuntimeConfigurationMock;
import org.ow2.petals.cli.shell.command.Connect;
import org.ow2.petals.jmx.api.api.exception.ConnectionErrorException;
import org.ow2.petals.jmx.api.api.exception.DuplicatedServiceException;
import org.ow2.petals.jmx.api.api.exception.InstallationServiceErrorException;
import org.ow2.petals.jmx.api.api.exception.MissingServiceException;
import org.ow2.petals.jmx.api.mock.junit.PetalsJmxApiJunitRule;

/**
 * Runs against the command held in the inherited command field, using the inherited adminApi and
 * jmxApi mocks for domain registration and component lookup.
 */
public class SetTransportListenerPortTest extends BcGatewayAbstractCommandTest {

    /**
     * Builds a fresh command before each test, so no parsed options or shell survive from a
     * previous test method.
     */
    @Before
    public void setUp() {
        // Test object
        this.command = new SetTransportListenerPort();
    }

    /**
     * Left empty so the inherited check asserts nothing here: the -n option may be omitted, and
     * the command then falls back to the petals-bc-gateway component, as
     * componentIdentifierDefault shows.
     */
    @Override
    // Nothing to check for this command
    public void componentIdentifierOptionMissing() throws Exception {
    }

    /**
     * With an empty argument array, both required options must be reported together in one
     * exception, not one at a time.
     */
    @Test
    public void noArgumentProvided() throws ConnectionErrorException, DuplicatedServiceException,
            MissingServiceException, CommandException, InstallationServiceErrorException, UnknownHostException,
            HostMissingException, InvalidPortException, UsernameMissingException, PasswordMissingException {
        // Parameters
        this.adminApi.registerNullDomain();

        // Actions
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        // Opens the CLI session with fixed credentials against port 7700; the false flag is passed
        // as the command's second parameter and its effect is not asserted here.
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        // jmxClient is a static field, so each test reassigns it to a newly connected mock client
        // rather than relying on one left over from an earlier test.
        JMXClientConnection.jmxClient = this.jmxApi.connect();
        this.command.setShell(shell);
        try {
            // Option parsing fails before any JMX lookup, so no component needs to be registered
            // for this test.
            this.command.execute(new String[] {});
            fail("CommandMissingOptionsException is not thrown");
        } catch (final CommandMissingOptionsException e) {
            // The expected option names are the short forms i and p, without leading dashes.
            assertCommandMissingOptionsException(e, new String[] { "i", "p" });
        }
    }

    @Test
    public void onlyIdentifierProvided() throws ConnectionErrorException, DuplicatedServiceException,
            MissingServiceException, CommandException, InstallationServiceErrorException, UnknownHostException,
            HostMissingException, InvalidPortException, UsernameMissingException, PasswordMissingException {
        // Parameters
        this.adminApi.registerNullDomain();

        // Actions
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        JMXClientConnection.jmxClient = this.jmxApi.connect();
        this.command.setShell(shell);
        try {
            // Giving -i alone leaves only p reported as missing, which shows the check lists just
            // the absent options.
            this.command.execute(new String[] { "-i", "an-identifier" });
            fail("CommandMissingOptionsException is not thrown");
        } catch (final CommandMissingOptionsException e) {
            assertCommandMissingOptionsException(e, new String[] { "p" });
        }
    }

    @Test
    public void onlyPortProvided() throws ConnectionErrorException, DuplicatedServiceException,
            MissingServiceException, CommandException, InstallationServiceErrorException, UnknownHostException,
            HostMissingException, InvalidPortException, UsernameMissingException, PasswordMissingException {
        // Parameters
        this.adminApi.registerNullDomain();

        // Actions
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        JMXClientConnection.jmxClient = this.jmxApi.connect();
        this.command.setShell(shell);
        try {
            // 40000 is a well-formed port, so the only failure can come from the missing -i
            // option.
            this.command.execute(new String[] { "-p", "40000" });
            fail("CommandMissingOptionsException is not thrown");
        } catch (final CommandMissingOptionsException e) {
            assertCommandMissingOptionsException(e, new String[] { "i" });
        }
    }

    /**
     * Both options are present, but the port text cannot be read as a number, so an
     * invalid-argument error is expected instead of a missing-option error.
     */
    @Test
    public void invalidPortProvided() throws ConnectionErrorException, DuplicatedServiceException,
            MissingServiceException, CommandException, InstallationServiceErrorException, UnknownHostException,
            HostMissingException, InvalidPortException, UsernameMissingException, PasswordMissingException {
        // Parameters
        this.adminApi.registerNullDomain();

        // Actions
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        JMXClientConnection.jmxClient = this.jmxApi.connect();

        final String invalidValue = "invalid-value";
        this.command.setShell(shell);
        try {
            this.command.execute(new String[] { "-i", "an-identifier", "-p", invalidValue });
            fail("CommandInvalidArgumentException is not thrown");
        } catch (final CommandInvalidArgumentException e) {
            // The exception must name the option p and carry the rejected text "invalid-value"
            // unchanged.
            assertCommandInvalidArgumentException(e, "p", invalidValue);
        }
    }

    /**
     * The started-gateway case: both components expose runtime-configuration mocks, and only
     * component-B holds listener tl-B on port 7501 before the command runs.
     */
    @Test
    public void componentIdentifierProvided_onStartedGateway() throws Exception {
        // Parameters
        final String anotherComponentIdentifier = "component-B";
        final String transportListenerIdentifier = "tl-B";

        // Transport listener configured only on the other gateway
        final PetalsBcGatewayRuntimeConfigurationMock petalsBcGatewayRuntimeConfigurationMockDefault = new PetalsBcGatewayRuntimeConfigurationMock();
        final PetalsBcGatewayRuntimeConfigurationMock petalsBcGatewayRuntimeConfigurationMockOther = new PetalsBcGatewayRuntimeConfigurationMock();
        // The seeded port 7501 differs from the target 45626, so the final assertion can tell an
        // update from an untouched entry.
        petalsBcGatewayRuntimeConfigurationMockOther.addTransportListener(transportListenerIdentifier, 7501);

        // The default-named gateway is registered with an empty configuration, so any listener
        // appearing on it would reveal that -n was ignored.
        this.jmxApi.addComponentClient("petals-bc-gateway", PetalsJmxApiJunitRule.ComponentType.BINDING, null, null,
                petalsBcGatewayRuntimeConfigurationMockDefault, null);
        this.jmxApi.addComponentClient(anotherComponentIdentifier, PetalsJmxApiJunitRule.ComponentType.BINDING, null,
                null, petalsBcGatewayRuntimeConfigurationMockOther, null);

        // Registration of the domain
        this.adminApi.registerNullDomain();

        // Connection to the domain
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        JMXClientConnection.jmxClient = this.jmxApi.connect();

        // Execution of the command
        assertEquals("Transport listener already configured on the default component", 0L,
                petalsBcGatewayRuntimeConfigurationMockDefault.getTransportListeners().size());
        // Preconditions: the default gateway has 0 listeners and component-B has 1, checked before
        // execution so the later counts prove the command added nothing.
        assertEquals("No transport listener already configured on the other component", 1L,
                petalsBcGatewayRuntimeConfigurationMockOther.getTransportListeners().size());

        // Boxed as Integer so the same value can be passed as command-line text and compared with
        // the stored port object.
        final Integer transportListenerNewPort = 45626;
        this.command.setShell(shell);
        // -n selects component-B explicitly; the run is expected to complete without throwing.
        this.command.execute(new String[] { "-i", transportListenerIdentifier, "-p", transportListenerNewPort.toString(),
                "-n", anotherComponentIdentifier });
        // Success is also judged by the shell's error stream staying empty, since a command may
        // report problems there instead of throwing.
        assertTrue("An error message is printed", shell.getError().isEmpty());

        // Verification
        assertEquals("Transport listener present on the default component", 0L,
                petalsBcGatewayRuntimeConfigurationMockDefault.getTransportListeners().size());

        // Still exactly 1 listener on component-B means the port was changed in place rather than
        // a second listener being added.
        assertEquals("Transport listener not present on the right component", 1L,
                petalsBcGatewayRuntimeConfigurationMockOther.getTransportListeners().size());
        // The first element of the array stored under the listener identifier holds the port, so
        // the expected value here is 45626 rather than the seeded 7501.
        assertEquals("Unexpected transport listener identifier/port", transportListenerNewPort,
                petalsBcGatewayRuntimeConfigurationMockOther.getTransportListeners().get(transportListenerIdentifier)[0]);
    }

    /**
     * The loaded-but-not-started case: the same scenario as above, but the components expose only
     * installer mocks, so the command must update the installation configuration instead of the
     * runtime one.
     */
    @Test
    public void componentIdentifierProvided_onLoadedGateway() throws Exception {
        // Parameters
        final String anotherComponentIdentifier = "component-B";
        final String transportListenerIdentifier = "tl-B";

        // Transport listener configured only on the other gateway
        final PetalsBcGatewayInstallationMock petalsBcGatewayInstallationConfigurationServiceClientMockDefault = new PetalsBcGatewayInstallationMock();
        final PetalsBcGatewayInstallationMock petalsBcGatewayInstallationConfigurationServiceClientMockOther = new PetalsBcGatewayInstallationMock();
        // Seeds tl-B with port 7501 on component-B's installation mock only; the default installer
        // mock stays empty.
        petalsBcGatewayInstallationConfigurationServiceClientMockOther.addTransportListener(transportListenerIdentifier,
                7501);

        // Installer clients are registered instead of component clients, which is how this test
        // models a gateway that is loaded but not started.
        this.jmxApi.addComponentInstallerClient("petals-bc-gateway", PetalsJmxApiJunitRule.ComponentType.BINDING,
                null, petalsBcGatewayInstallationConfigurationServiceClientMockDefault);
        this.jmxApi.addComponentInstallerClient(anotherComponentIdentifier, PetalsJmxApiJunitRule.ComponentType.BINDING,
                null, petalsBcGatewayInstallationConfigurationServiceClientMockOther);

        // Registration of the domain
        this.adminApi.registerNullDomain();

        // Connection to the domain
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        JMXClientConnection.jmxClient = this.jmxApi.connect();

        // Execution of the command
        assertEquals("Transport listener already configured on the default component", 0L,
                petalsBcGatewayInstallationConfigurationServiceClientMockDefault.getTransportListeners().size());
        assertEquals("No transport listener already configured on the other component", 1L,
                petalsBcGatewayInstallationConfigurationServiceClientMockOther.getTransportListeners().size());

        final Integer transportListenerNewPort = 45626;
        this.command.setShell(shell);
        // Same arguments as the started case: tl-B on component-B moves to port 45626.
        this.command.execute(new String[] { "-i", transportListenerIdentifier, "-p", transportListenerNewPort.toString(),
                "-n", anotherComponentIdentifier });
        assertTrue("An error message is printed", shell.getError().isEmpty());

        // Verification
        assertEquals("Transport listener present on the default component", 0L,
                petalsBcGatewayInstallationConfigurationServiceClientMockDefault.getTransportListeners().size());

        assertEquals("Transport listener not present on the right component", 1L,
                petalsBcGatewayInstallationConfigurationServiceClientMockOther.getTransportListeners().size());
        // The port is read back from the installation mock's listener map, the store the command
        // is expected to write for a loaded component.
        assertEquals("Unexpected transport listener identifier/port", transportListenerNewPort,
                petalsBcGatewayInstallationConfigurationServiceClientMockOther.getTransportListeners()
                        .get(transportListenerIdentifier)[0]);
    }

    /**
     * -i given as the last token with no value must raise a missing-argument error naming i, not a
     * missing-options error.
     */
    @Test
    public void transportListenerIdentifierValueMissing() throws ConnectionErrorException, DuplicatedServiceException,
            MissingServiceException, CommandException, InstallationServiceErrorException, UnknownHostException,
            HostMissingException, InvalidPortException, UsernameMissingException, PasswordMissingException {
        // Registration of the domain
        this.adminApi.registerNullDomain();

        // Connection to the domain
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        JMXClientConnection.jmxClient = this.jmxApi.connect();

        // Uses a local, freshly built command instead of the shared field; the behaviour checked
        // is the same parsing path.
        final Command command = new SetTransportListenerPort();
        command.setShell(shell);
        try {
            // Because -i has no value, the missing -p is not what gets reported; the argument
            // error comes first.
            command.execute(new String[] { "-i" });
            fail("CommandMissingArgumentException is not thrown");
        } catch (final CommandMissingArgumentException e) {
            assertCommandMissingArgumentException(e, "i");
        }
    }

    /**
     * Mirror of the previous test: a bare -p with no value must be reported as a missing argument
     * for p.
     */
    @Test
    public void transportListenerPortValueMissing() throws ConnectionErrorException, DuplicatedServiceException,
            MissingServiceException, CommandException, InstallationServiceErrorException, UnknownHostException,
            HostMissingException, InvalidPortException, UsernameMissingException, PasswordMissingException {
        // Registration of the domain
        this.adminApi.registerNullDomain();

        // Connection to the domain
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        JMXClientConnection.jmxClient = this.jmxApi.connect();

        final Command command = new SetTransportListenerPort();
        command.setShell(shell);
        try {
            command.execute(new String[] { "-p" });
            fail("CommandMissingArgumentException is not thrown");
        } catch (final CommandMissingArgumentException e) {
            assertCommandMissingArgumentException(e, "p");
        }
    }

    /**
     * Without -n, the command must target the component registered as petals-bc-gateway; its
     * listener tl-A moves from 7500 to 7600.
     */
    @Test
    public void componentIdentifierDefault() throws Exception {
        final PetalsBcGatewayRuntimeConfigurationMock gateway = new PetalsBcGatewayRuntimeConfigurationMock();
        gateway.addTransportListener("tl-A", 7500);
        this.jmxApi.addComponentClient("petals-bc-gateway", PetalsJmxApiJunitRule.ComponentType.BINDING, null, null,
                gateway, null);
        this.connectCommand();

        // No -n option is given, so the component lookup relies only on the default identifier.
        this.command.execute(new String[] { "-i", "tl-A", "-p", "7600" });
        // The expected value is boxed with Integer.valueOf so it compares as an object with the
        // stored port, which should now be 7600.
        assertEquals(Integer.valueOf(7600), gateway.getTransportListeners().get("tl-A")[0]);
    }

    /**
     * No component client or installer client is registered for component-B, so the command finds
     * the component neither started nor loaded.
     */
    @Test
    public void componentNeitherInstalledNorLoaded() throws Exception {
        this.connectCommand();
        try {
            this.command.execute(new String[] { "-i", "tl-A", "-p", "7600", "-n", "component-B" });
            fail("CommandException is not thrown");
        } catch (final CommandException e) {
            // Only the presence of the requested component name in the message is checked, not its
            // exact wording.
            assertTrue(e.getMessage(), e.getMessage().contains("component-B"));
        }
    }

    /**
     * The default gateway is loaded with an empty installation mock, so the requested identifier
     * tl-A does not exist there.
     */
    @Test
    public void transportListenerUnknown() throws Exception {
        final PetalsBcGatewayInstallationMock gateway = new PetalsBcGatewayInstallationMock();
        this.jmxApi.addComponentInstallerClient("petals-bc-gateway", PetalsJmxApiJunitRule.ComponentType.BINDING,
                null, gateway);
        this.connectCommand();
        try {
            this.command.execute(new String[] { "-i", "tl-A", "-p", "7600" });
            fail("CommandException is not thrown");
        } catch (final CommandException e) {
            // The error message must mention tl-A so the user can see which listener identifier
            // was not found.
            assertTrue(e.getMessage(), e.getMessage().contains("tl-A"));
        }
    }

    /**
     * Shared setup for the later tests: it registers the domain, connects, installs the mocked JMX
     * client and gives the shell to the command. Any components must already be added to jmxApi
     * before it is called.
     */
    private void connectCommand() throws Exception {
        this.adminApi.registerNullDomain();
        final StringStreamShell shell = new StringStreamShell();
        final Connect connect = new Connect();
        connect.setShell(shell);
        connect.connect(new AuthenticatedConnectionParametersImpl("localhost", 7700, "petals", "petals", null), false);
        // Assigned after Connect.connect so the static client points at this test's mock when the
        // command executes.
        JMXClientConnection.jmxClient = this.jmxApi.connect();
        this.command.setShell(shell);
    }

}
