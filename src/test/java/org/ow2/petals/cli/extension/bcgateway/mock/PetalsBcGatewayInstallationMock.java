package org.ow2.petals.cli.extension.bcgateway.mock;

/**
 * Installation configuration of a loaded gateway component.
 */
public class PetalsBcGatewayInstallationMock extends AbstractPetalsBcGatewayConfigurationMock {
}
