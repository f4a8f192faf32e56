/*
 * Wraps a stream whose total size is known in advance, and fails with IOException if end of stream
 * comes before that many bytes were read. Every read path passes its result to updateCount, which
 * either adds the bytes read or, at end of stream, checks for a shortfall.
 */
package welderex.app;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthCheckInputStream extends FilterInputStream {
    public final long length;
    /**
     * Running total that only updateCount changes.
     */
    public int bytesRead;

    public LengthCheckInputStream(@NonNull InputStream inputStream, long length) {
        super(inputStream);
        this.length = length;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int available() throws IOException {
        // Reports at least the bytes still expected, even when the wrapped stream reports fewer;
        // for example, length 100 with 40 read and in.available() of 0 gives 60.
        return (int) Math.max(this.length - this.bytesRead, this.in.available());
    }

    // 累计已读字节数；读到流末尾时校验是否读满预期长度
    public final void updateCount(int i) throws IOException {
        // Non-negative values are byte counts; a negative value means end of stream.
        if (i >= 0) {
            this.bytesRead += i;
        } else {

            long length = this.length;
            
            long read = this.bytesRead;
            
            // Throws only when fewer bytes than expected arrived; reading more than the expected
            // length is not treated as an error.
            if (length - read > 0) {
                throw new IOException(TextBuilder.start("Failed to read all expected data, expected: ", length, ", but read: ").append(this.bytesRead).toString());
                
            }
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read() throws IOException {
        int read = super.read();
        // A single-byte read returns the byte or -1, so it is turned into a count of 1 or the end
        // marker.
        updateCount(read >= 0 ? 1 : -1);
        return read;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        // Delegates to the three-argument read so that counting happens in one place.
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final synchronized int read(byte[] buffer, int offset, int count) throws IOException {
        int read = super.read(buffer, offset, count);
        // A zero-byte read adds nothing and does not trigger the end check.
        updateCount(read);
        return read;
    }
}
