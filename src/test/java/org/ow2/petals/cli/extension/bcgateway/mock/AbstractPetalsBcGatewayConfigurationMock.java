/*
 * Keeps a gateway component's transport listeners in memory and applies setTransportListenerPort
 * calls to them. Tests and the example read the same map back through getTransportListeners to see
 * what a command changed. The runtime and installation subclasses add nothing, so both behave the
 * same.
 */
package org.ow2.petals.cli.extension.bcgateway.mock;

import java.util.HashMap;
import java.util.Map;

import javax.management.JMException;

import org.ow2.petals.jmx.api.api.ConfigurationClient;

/**
 * The gateway component's transport listeners as its configuration MBeans hold them: identifier to an array whose
 * element 0 is the port.
 */
public abstract class AbstractPetalsBcGatewayConfigurationMock implements ConfigurationClient {

    /**
     * Each port sits in a one-element array so invoke can overwrite it in place. The getter hands
     * out this live map, not a copy.
     */
    private final Map<String, Integer[]> transportListeners = new HashMap<>();

    public void addTransportListener(final String identifier, final int port) {
        // Adding an identifier a second time replaces its earlier port.
        this.transportListeners.put(identifier, new Integer[] { port });
    }

    public Map<String, Integer[]> getTransportListeners() {
        return this.transportListeners;
    }

    @Override
    public void invoke(final String operation, final Object... arguments) throws JMException {
        // Expects at least two arguments: the listener identifier, then the new port as an
        // Integer.
        final Integer[] transportListener = this.transportListeners.get(arguments[0]);
        // Any other operation name, or an identifier never added, fails with a JMException.
        // SetTransportListenerPort turns that into a CommandException.
        if (!"setTransportListenerPort".equals(operation) || transportListener == null) {
            throw new JMException("Unable to " + operation + " of the transport listener '" + arguments[0] + "'");
        }
        // The cast works because the command passes an autoboxed int; a different type would fail
        // with a ClassCastException.
        transportListener[0] = (Integer) arguments[1];
    }
}
