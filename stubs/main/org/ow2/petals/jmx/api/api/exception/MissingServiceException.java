// Stand-in for the JMX API: an error of the container's JMX services.
package org.ow2.petals.jmx.api.api.exception;

public class MissingServiceException extends Exception {
}
