// Stand-in for the CLI API: invalid connection parameters.
package org.ow2.petals.cli.api.connection.exception;

public class PasswordMissingException extends Exception {
}
