/*
 * Base of the gateway command tests. Two JUnit rules prepare the admin and JMX environments around
 * each test. Subclasses assign the command under test and must implement
 * componentIdentifierOptionMissing. The static helpers compare the fields that
 * SetTransportListenerPort puts into each CLI exception type.
 */
package org.ow2.petals.cli.extension.bcgateway;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.ow2.petals.admin.junit.PetalsAdminApiJunitRule;
import org.ow2.petals.cli.api.command.Command;
import org.ow2.petals.cli.api.command.exception.CommandInvalidArgumentException;
import org.ow2.petals.cli.api.command.exception.CommandMissingArgumentException;
import org.ow2.petals.cli.api.command.exception.CommandMissingOptionsException;
import org.ow2.petals.jmx.api.mock.junit.PetalsJmxApiJunitRule;

/**
 * Base of the tests of the gateway commands, with the admin and JMX API stand-ins as rules.
 */
public abstract class BcGatewayAbstractCommandTest extends Assert {

    /**
     * JUnit runs both rules around every test method of a subclass, so each test starts from fresh
     * rule instances.
     */
    @Rule
    public final PetalsAdminApiJunitRule adminApi = new PetalsAdminApiJunitRule();

    @Rule
    public final PetalsJmxApiJunitRule jmxApi = new PetalsJmxApiJunitRule();

    /**
     * Left for each subclass to assign before it calls execute.
     */
    protected Command command;

    /**
     * Being abstract, this forces each command test class to cover the case, and JUnit runs the
     * subclass's override.
     */
    @Test
    public abstract void componentIdentifierOptionMissing() throws Exception;

    protected static void assertCommandMissingOptionsException(final CommandMissingOptionsException e,
            final String[] options) {
        // The comparison is order-sensitive: expecting ["i", "p"] fails against ["p", "i"].
        assertArrayEquals(options, e.getMissingOptions());
    }

    protected static void assertCommandInvalidArgumentException(final CommandInvalidArgumentException e,
            final String option, final String value) {
        // Both the option's short name and the raw text given to it must match, for example "p"
        // and "abc".
        assertEquals(option, e.getOption());
        assertEquals(value, e.getArgument());
    }

    protected static void assertCommandMissingArgumentException(final CommandMissingArgumentException e,
            final String option) {
        assertEquals(option, e.getOption());
    }
}
