/*
 * Each int goes out as four big-endian bytes into a buffer over the given stream, and nothing
 * reaches that stream until the buffer fills or flush runs, so callers flush after the last code.
 * IOExceptions come out as UncheckedIOException.
 */
package connection;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;

/** Writes status codes to a connection's stream, buffered until flushed. */
public class ConnectionHandler {

    private final DataOutputStream out;

    public ConnectionHandler(OutputStream out) {
        this.out = new DataOutputStream(new java.io.BufferedOutputStream(out));
    }

    public void forwardInt(int input) {
        try {
            out.writeInt(input);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void flush() {
        try {
            out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
