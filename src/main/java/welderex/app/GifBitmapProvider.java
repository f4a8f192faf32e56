/*
 * Holds a bitmap pool and an optional array pool for use as a Glide GIF decoder's bitmap provider;
 * arrayPool may be null.
 */
package welderex.app;

import androidx.annotation.Nullable;

import com.bumptech.glide.gifdecoder.GifDecoder;

public final class GifBitmapProvider implements GifDecoder.BitmapProvider {
    public final BitmapPool2 bitmapPool;
    @Nullable
    public final ObjectStore arrayPool;

    public GifBitmapProvider(BitmapPool2 bitmapPool, @Nullable ObjectStore arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }
}
