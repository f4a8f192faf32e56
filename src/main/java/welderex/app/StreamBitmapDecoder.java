/*
 * Adapts an InputStream source to BitmapDownsampler. The stream is buffered through a pooled
 * stream and wrapped by a pooled exception holder and a mark-limited stream. It is then handed to
 * the downsampler with callbacks, and both pooled objects are released after the decode whether it
 * succeeds or throws. DecodeCallbacks lets the downsampler reach back into the same buffered
 * stream and exception holder.
 */
package welderex.app;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.List;

public final class StreamBitmapDecoder implements DataDecoder {
    public final BitmapDownsampler downsampler;
    public final ObjectStore arrayPool;

    public StreamBitmapDecoder(BitmapDownsampler downsampler, ObjectStore arrayPool) {
        this.downsampler = downsampler;
        this.arrayPool = arrayPool;
    }

    @Override
    public final DecodedResource decode(@NonNull Object source, int width, int height, @NonNull DecodeOptions options) throws IOException {
        InputStream inputStream = (InputStream) source;
        PooledBufferedInputStream recyclableBufferedInputStream;
        boolean ownsStream;
        // A stream that is already a pooled buffered stream belongs to the caller, so it is reused
        // and left unreleased; only a wrapper made here is released in the finally block.
        if (inputStream instanceof PooledBufferedInputStream) {
            recyclableBufferedInputStream = (PooledBufferedInputStream) inputStream;
            ownsStream = false;
        } else {
            ObjectStore objectStore = arrayPool;
            recyclableBufferedInputStream = new PooledBufferedInputStream(inputStream, objectStore);
            ownsStream = true;
        }
        ArrayDeque pool = ExceptionCapturingInputStream.POOL;
        ExceptionCapturingInputStream exceptionHolder;
        // POOL is a static deque shared by every decode, so polling happens under its lock; an
        // empty pool yields null and a fresh holder.
        synchronized (pool) {
            exceptionHolder = (ExceptionCapturingInputStream) pool.poll();
        }
        if (exceptionHolder == null) {
            exceptionHolder = new ExceptionCapturingInputStream();
        }
        // The holder wraps the buffered stream; its exception field is what onDecodeComplete
        // checks after decoding.
        exceptionHolder.wrapped = recyclableBufferedInputStream;
        MarkLimitedInputStream exceptionStream = new MarkLimitedInputStream(exceptionHolder);
        DecodeCallbacks callbacks = new DecodeCallbacks(recyclableBufferedInputStream, exceptionHolder);
        try {
            List<ImageHeaderParser> parsers = downsampler.parsers;
            ObjectStore downsamplerPool = downsampler.arrayPool;
            return downsampler.decode(new HeaderImageReader.StreamReader(downsamplerPool, exceptionStream, parsers), width, height, options, callbacks);
        } finally {
            exceptionHolder.release();
            if (ownsStream) {
                recyclableBufferedInputStream.release();
            }
        }
    }

    @Override
    public final boolean handles(@NonNull Object source, @NonNull DecodeOptions options) throws IOException {
        InputStream inputStream = (InputStream) source;
        downsampler.getClass();
        // Accepts every source without inspecting it; the cast fails with ClassCastException only
        // for a non-InputStream.
        return true;
    }

    public static final class DecodeCallbacks implements BitmapDownsampler.Callbacks {
        public final ExceptionCapturingInputStream exceptionHolder;
        public final PooledBufferedInputStream stream;

        public DecodeCallbacks(PooledBufferedInputStream stream, ExceptionCapturingInputStream exceptionStream) {
            this.stream = stream;
            this.exceptionHolder = exceptionStream;
        }


        @Override
        public final void onDecodeComplete(Bitmap bitmap, ReusableBitmapPool bitmapPool) throws IOException {
            IOException iOException = this.exceptionHolder.exception;
            // A recorded read failure wins over a decoded bitmap: the bitmap goes back to the pool
            // for reuse and the exception is rethrown instead.
            if (iOException != null) {
                if (bitmap != null) {
                    bitmapPool.put(bitmap);
                }
                throw iOException;
            }
        }

        @Override
        public final void fixMarkLimit() {
            PooledBufferedInputStream bufferedStream = this.stream;
            // Locks the stream object while rewriting markLimit from its current buffer length.
            synchronized (bufferedStream) {
                // Allow marking across the whole current buffer.
                bufferedStream.markLimit = bufferedStream.buffer.length;
            }
        }
    }
}
