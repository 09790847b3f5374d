// Stand-in for the CLI: the parameters of a connection to a container, checked when built.
package org.ow2.petals.cli.connection;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.ow2.petals.cli.api.connection.exception.HostMissingException;
import org.ow2.petals.cli.api.connection.exception.InvalidPortException;
import org.ow2.petals.cli.api.connection.exception.PasswordMissingException;
import org.ow2.petals.cli.api.connection.exception.UsernameMissingException;

public class AuthenticatedConnectionParametersImpl {

    private final String host;

    private final int port;

    // The last parameter is passed as null by every caller: it is not modelled.
    public AuthenticatedConnectionParametersImpl(final String host, final int port, final String username,
            final String password, final Object unused) throws UnknownHostException, HostMissingException,
            InvalidPortException, UsernameMissingException, PasswordMissingException {
        if (host == null || host.isEmpty()) {
            throw new HostMissingException();
        }
        InetAddress.getByName(host);
        if (port < 1 || port > 65535) {
            throw new InvalidPortException();
        }
        if (username == null) {
            throw new UsernameMissingException();
        }
        if (password == null) {
            throw new PasswordMissingException();
        }
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }
}
