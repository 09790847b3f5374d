// Stand-in for the CLI API: the shell that a command writes to.
package org.ow2.petals.cli.api.shell;

import java.io.PrintStream;

public interface Shell {

    PrintStream getPrintStream();

    PrintStream getErrorStream();
}
