// Stand-in for the JMX API: a client of a container, reaching component configurations by component name.
package org.ow2.petals.jmx.api.api;

import java.util.Map;

public class JMXClient {

    private final Map<String, ConfigurationClient> runtimeConfigurations;

    private final Map<String, ConfigurationClient> installationConfigurations;

    public JMXClient(final Map<String, ConfigurationClient> runtimeConfigurations,
            final Map<String, ConfigurationClient> installationConfigurations) {
        this.runtimeConfigurations = runtimeConfigurations;
        this.installationConfigurations = installationConfigurations;
    }

    /**
     * The runtime configuration of an installed component, or null when the component is not installed.
     */
    public ConfigurationClient getRuntimeConfigurationClient(final String componentName) {
        return this.runtimeConfigurations.get(componentName);
    }

    /**
     * The installation configuration of a loaded installer, or null when no installer is loaded.
     */
    public ConfigurationClient getInstallationConfigurationClient(final String componentName) {
        return this.installationConfigurations.get(componentName);
    }
}
