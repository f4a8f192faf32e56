/*
 * Decodes animated WebP (and, from API 31, animated AVIF) into image resources through the
 * platform ImageDecoder. Each nested decoder's canDecode passes the data, plus the outer
 * instance's shared parsers (the stream one also passes the buffer pool), to a type helper. It
 * accepts only the animated image types it supports. decode wraps the bytes as an
 * ImageDecoder.Source and calls the static decode, which insists on an AnimatedImageDrawable and
 * wraps it in AnimatedImageResource. The outer instance only holds the parser list and pool that
 * the nested decoders read.
 */
package welderex.app;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * ImageDecoder and AnimatedImageDrawable exist only from API 28 (P), so every member here must run
 * on P or later.
 */
@RequiresApi(api = Build.VERSION_CODES.P)
public final class AnimatedImageDecoder {
    /**
     * Stored as passed and read by both nested decoders' canDecode; the pool below is read only by
     * StreamDecoder.
     */
    public final List<ImageHeaderParser> parsers;
    public final BufferPool arrayPool;

    public AnimatedImageDecoder(ArrayList parserList, BufferPool bufferPool) {
        this.parsers = parserList;
        this.arrayPool = bufferPool;
    }

    /**
     * A static or single-frame image comes back as another Drawable type and becomes an
     * IOException, so callers never receive a still image from this path. Decode failures from
     * ImageDecoder also surface as IOException.
     */
    public static AnimatedImageResource decode(@NonNull ImageDecoder.Source source, int width, int height, @NonNull LoadOptions options) throws IOException {
        Drawable drawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        if (drawable instanceof AnimatedImageDrawable) {
            return new AnimatedImageResource((AnimatedImageDrawable) drawable);
        }
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawable);
    }

    /**
     * Resource wrapper whose value is the decoded drawable itself; its size is only an estimate
     * computed from intrinsic dimensions.
     */
    public static final class AnimatedImageResource implements ImageResource {
        public final AnimatedImageDrawable drawable;

        public AnimatedImageResource(AnimatedImageDrawable animatedImageDrawable) {
            this.drawable = animatedImageDrawable;
        }

        @Override
        @NonNull
        public final Class<Drawable> getValueClass() {
            return Drawable.class;
        }

        @Override
        @NonNull
        public final Object get() {
            return this.drawable;
        }

        /**
         * config is fixed to ARGB_8888, so the switch reaches the default case and the estimate is
         * width × height × 4 × 2. For example, a 100×50 drawable gives 5000 × 4 × 2 = 40000.
         */
        @Override
        public final int getSize() {
            AnimatedImageDrawable animatedImageDrawable = this.drawable;
            int intrinsicWidth = animatedImageDrawable.getIntrinsicWidth();
            int pixelCount = animatedImageDrawable.getIntrinsicHeight() * intrinsicWidth;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            char[] charTable = ImageUtils.CHAR_TABLE;
            Bitmap.Config effectiveConfig = config == null ? Bitmap.Config.ARGB_8888 : config;
            // Bytes per pixel for the bitmap config
            int bytesPerPixel = 1;
            switch (effectiveConfig) {
                case ALPHA_8:
                    break;
                case RGB_565:
                case ARGB_4444:
                    bytesPerPixel = 2;
                    break;
                case RGBA_F16:
                    bytesPerPixel = 8;
                    break;
                default:
                    bytesPerPixel = 4;
                    break;
            }
            return bytesPerPixel * pixelCount * 2;
        }

        @Override
        public final void recycle() {
            AnimatedImageDrawable animatedImageDrawable = this.drawable;
            animatedImageDrawable.stop();
            animatedImageDrawable.clearAnimationCallbacks();
        }
    }

    /**
     * Works on in-memory data; both methods cast data to ByteBuffer without checking, so other
     * types throw ClassCastException.
     */
    public static final class ByteBufferDecoder implements ImageResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public ByteBufferDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        @Override
        public final ImageResource decode(@NonNull Object data, int width, int height, @NonNull LoadOptions options) throws IOException {
            ImageDecoder.Source imageSource = ImageDecoder.createSource((ByteBuffer) data);
            this.decoder.getClass();
            return AnimatedImageDecoder.decode(imageSource, width, height, options);
        }

        @Override
        public final boolean canDecode(@NonNull Object data, @NonNull LoadOptions options) throws IOException {
            // Animated WebP is accepted at any API level. Animated AVIF is accepted only when
            // SDK_INT is 31 or higher, so on API 28–30 it is rejected. Every other returned type
            // is rejected too.
            ImageHeaderParser.ImageType imageType = com.bumptech.glide.load.a.c(this.decoder.parsers, (ByteBuffer) data);
            if (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                return true;
            }
            return Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF;
        }
    }

    /**
     * Same flow as ByteBufferDecoder for InputStream data; decode converts the stream with
     * BufferUtils.fromStream before building the source.
     */
    public static final class StreamDecoder implements ImageResourceDecoder {
        public final AnimatedImageDecoder decoder;

        public StreamDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        @Override
        public final ImageResource decode(@NonNull Object data, int width, int height, @NonNull LoadOptions options) throws IOException {
            ImageDecoder.Source imageSource = ImageDecoder.createSource(BufferUtils.fromStream((InputStream) data));
            this.decoder.getClass();
            return AnimatedImageDecoder.decode(imageSource, width, height, options);
        }

        @Override
        public final boolean canDecode(@NonNull Object data, @NonNull LoadOptions options) throws IOException {
            // Unlike the buffer variant, the type helper also receives the shared arrayPool along
            // with the stream and parsers.
            ImageHeaderParser.ImageType imageType = com.bumptech.glide.load.a.b(this.decoder.arrayPool, (InputStream) data, this.decoder.parsers);
            if (imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP) {
                return true;
            }
            return Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF;
        }
    }
}
