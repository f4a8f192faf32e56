/*
 * Wraps an already decoded Bitmap as a DecodedResource instead of decoding anything. canDecode
 * accepts every source, and decode casts the source straight to Bitmap and ignores width, height
 * and options, so only Bitmap sources may be routed here.
 */
package welderex.app;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Passes a {@link Bitmap} source through as a resource.
 */
public final class BitmapDecoder implements DataDecoder {

    @Override
    public boolean canDecode(@NonNull Object source, @NonNull DecodeOptions options) throws IOException {
        // Neither source nor options are inspected; the type is only checked by the cast in
        // decode.
        return true;
    }

    @Override
    public DecodedResource decode(@NonNull Object source, int width, int height, @NonNull DecodeOptions options) throws IOException {
        return new BitmapResource((Bitmap) source);
    }

    /**
     * The {@link DecodedResource} returned by {@link BitmapDecoder}
     */
    public static final class BitmapResource implements DecodedResource {
        public final Bitmap bitmap;

        public BitmapResource(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @NonNull
        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public Object get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            return BitmapUtils.getByteSize(bitmap);
        }

        /**
         * Does nothing, so the wrapped bitmap is not recycled here.
         */
        @Override
        public void recycle() {

        }
    }
}
