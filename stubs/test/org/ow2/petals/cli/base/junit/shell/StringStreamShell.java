// Stand-in for the CLI's JUnit shell: keeps what is written to its output and error streams.
package org.ow2.petals.cli.base.junit.shell;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.ow2.petals.cli.api.shell.Shell;

public class StringStreamShell implements Shell {

    private final PrintStream printStream = new PrintStream(new ByteArrayOutputStream(), true);

    private final ByteArrayOutputStream error = new ByteArrayOutputStream();

    private final PrintStream errorStream = new PrintStream(this.error, true);

    @Override
    public PrintStream getPrintStream() {
        return this.printStream;
    }

    @Override
    public PrintStream getErrorStream() {
        return this.errorStream;
    }

    public String getError() {
        return this.error.toString();
    }
}
