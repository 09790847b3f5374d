package org.ow2.petals.cli.extension.bcgateway.mock;

/**
 * Runtime configuration of a started gateway component.
 */
public class PetalsBcGatewayRuntimeConfigurationMock extends AbstractPetalsBcGatewayConfigurationMock {
}
