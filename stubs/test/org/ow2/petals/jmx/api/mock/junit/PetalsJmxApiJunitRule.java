// Stand-in for the JMX API's JUnit rule: an in-memory container of installed components and loaded installers.
package org.ow2.petals.jmx.api.mock.junit;

import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.ow2.petals.jmx.api.api.ConfigurationClient;
import org.ow2.petals.jmx.api.api.JMXClient;

public class PetalsJmxApiJunitRule extends ExternalResource {

    public enum ComponentType {
        BINDING
    }

    private final Map<String, ConfigurationClient> runtimeConfigurations = new HashMap<>();

    private final Map<String, ConfigurationClient> installationConfigurations = new HashMap<>();

    // Parameters passed as null by every caller are not modelled.
    public void addComponentClient(final String name, final ComponentType type, final Object unused1,
            final Object unused2, final ConfigurationClient runtimeConfiguration, final Object unused3) {
        this.runtimeConfigurations.put(name, runtimeConfiguration);
    }

    public void addComponentInstallerClient(final String name, final ComponentType type, final Object unused,
            final ConfigurationClient installationConfiguration) {
        this.installationConfigurations.put(name, installationConfiguration);
    }

    public JMXClient connect() {
        return new JMXClient(this.runtimeConfigurations, this.installationConfigurations);
    }
}
