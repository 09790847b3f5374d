// Stand-in for the admin API: the JMX client of the current connection.
package org.ow2.petals.admin.jmx;

import org.ow2.petals.jmx.api.api.JMXClient;

public final class JMXClientConnection {

    public static JMXClient jmxClient;
}
