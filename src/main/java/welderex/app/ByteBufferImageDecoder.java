/*
 * Decodes an image held in a ByteBuffer by wrapping the buffer in a byte-buffer image source and
 * handing it to the shared downsampler, which also supplies the header parsers and array pool. The
 * handles check accepts every input, so this decoder claims any ByteBuffer offered to it.
 */
package welderex.app;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

public final class ByteBufferImageDecoder implements DataDecoder {
    public final ImageDownsampler downsampler;

    public ByteBufferImageDecoder(ImageDownsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Override
    public final DecodedResource decode(@NonNull Object obj, int i, int i2, @NonNull DecodeOptions options) throws IOException {
        // The cast assumes the caller passed a ByteBuffer, and any other type throws
        // ClassCastException; i and i2 go to the downsampler unchanged.
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        ImageDownsampler downsampler = this.downsampler;
        List<ImageHeaderParser> list = downsampler.parsers;
        ImageSource.ByteBufferSource source = new ImageSource.ByteBufferSource(downsampler.arrayPool, byteBuffer, list);
        return downsampler.decode(source, i, i2, options, ImageDownsampler.NO_CALLBACKS);
    }

    @Override
    public final boolean handles(@NonNull Object obj, @NonNull DecodeOptions options) throws IOException {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        // Only a null downsampler makes this throw; otherwise the answer is true whatever the
        // buffer holds.
        Objects.requireNonNull(downsampler);
        return true;
    }
}
