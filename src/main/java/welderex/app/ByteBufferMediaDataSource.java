/*
 * Serves media bytes from one in-memory ByteBuffer. Size is the buffer's limit, and each readAt
 * moves the buffer's own position to the requested offset before copying from there.
 */
package welderex.app;

import android.media.MediaDataSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferMediaDataSource extends MediaDataSource {
    public final ByteBuffer buffer;

    public ByteBufferMediaDataSource(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final void close() {
    }

    @Override
    public final long getSize() {
        return (long) this.buffer.limit();
    }

    @Override
    public final int readAt(long j, byte[] bArr, int i, int i2) {
        // An offset at or past the limit returns -1, the end-of-data result MediaDataSource
        // expects.
        if (j >= ((long) this.buffer.limit())) {
            return -1;
        }
        ((Buffer) this.buffer).position((int) j);
        // Copies at most what remains: with limit 100, offset 90 and 32 requested, 10 bytes are
        // copied and 10 is returned.
        int min = Math.min(i2, this.buffer.remaining());
        this.buffer.get(bArr, i, min);
        return min;
    }
}
