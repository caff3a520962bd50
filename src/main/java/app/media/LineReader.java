package app.media;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Buffered reader for lines ending in LF or CRLF. A last line with no terminator is not returned;
 * the read raises EOFException. All access is synchronized on the stream.
 */
public class LineReader implements Closeable {
    private InputStream stream;
    private byte[] buf;
    private int pos;
    private int end;
    private Charset charset;

    /**
     * Constructs a new {@code LineReader} with the specified capacity and charset.
     *
     * @param stream the {@code InputStream} to read data from.
     * @param capacity the capacity of the buffer.
     * @param charset the charset used to decode data. Only {@code EncodingConstants.SUPPORTED} is accepted.
     * @throws NullPointerException if {@code stream} or {@code charset} is null.
     * @throws IllegalArgumentException if {@code capacity} is not positive
     * or the charset is not supported.
     */
    public LineReader(InputStream stream, int capacity, Charset charset) {
        if (stream == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }

        if (!(charset.equals(EncodingConstants.SUPPORTED))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.stream = stream;
        this.charset = charset;
        buf = new byte[capacity];
    }

    public LineReader(InputStream stream, Charset charset) {
        this(stream, 8192, charset);
    }

    private void fill() throws IOException {
        // Overwrites the buffer from position 0, so bytes from pos to end must already be consumed
        // or copied.
        int result = stream.read(buf, 0, buf.length);
        if (result == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = result;
    }

    @Override public void close() throws IOException {
        // A null buf marks the reader closed, so a second close does not close the stream again.
        synchronized (stream) {
            if (buf != null) {
                buf = null;
                stream.close();
            }
        }
    }

    /**
     * Reads the next line of text data from the underlying stream. A
     * line is represented by zero or more characters followed by
     * {@code "\n"} or {@code "\r\n"}. The string
     * does not include the newline sequence.
     *
     * @return the contents of the line.
     * @throws IOException if one occurred during the read, including an
     * {@code EOFException} when the stream ends before a line terminator.
     */
    public String readLine() throws IOException {
        synchronized (stream) {
            // Are we disposed?
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // Read more data if we are at the end of the buffered data.
            // Though it's an error to read after an exception, we will let {@code fill()}
            // throw the appropriate exception rather than do it ourselves.
            if (pos >= end) {
                fill();
            }

            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    int newPos;
                    // A CR is dropped only when it comes right before the LF in the same buffer.
                    // For example, "ab\r\n" from pos 0 gives "ab", and an LF at pos gives an empty
                    // line.
                    if (i != pos) {
                        newPos = i - 1;
                        if (buf[newPos] != '\r') {
                            newPos = i;
                        }
                    } else {
                        newPos = i;
                    }

                    String res = new String(buf, pos, newPos - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = count;
                    // Handles a CR that ended one fill while its LF started the next.
                    if (length > 0 && buf[length - 1] == '\r') {
                        length--;
                    }
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);    // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                out.write(buf, pos, end - pos);
                // Mark unterminated line in case fill throws EOFException or IOException.
                end = -1;
                fill();

                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // An LF at pos adds nothing; the line is just what was collected before
                        // the refill.
                        if (i != pos) out.write(buf, pos, i - pos);
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }
}
