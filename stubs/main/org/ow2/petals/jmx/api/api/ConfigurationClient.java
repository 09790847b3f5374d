// Stand-in for the JMX API: the client of a component's configuration MBean.
package org.ow2.petals.jmx.api.api;

import javax.management.JMException;

public interface ConfigurationClient {

    void invoke(String operation, Object... arguments) throws JMException;
}
