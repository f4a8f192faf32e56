/*
 * Declares two static GIF decoding options, pairing PREFER_ARGB_8888 and Boolean.FALSE with keys
 * that use the names of Glide's GifOptions class.
 */
package welderex.app;

import com.bumptech.glide.load.DecodeFormat;

// GIF 解码选项
public final class GifOptions {
    public static final Option<DecodeFormat> decodeFormat;
    public static final Option<Boolean> disableAnimation;

    static {
        DecodeFormat format = DecodeFormat.PREFER_ARGB_8888;
        
        decodeFormat = Option.of(format, "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat");
        
        disableAnimation = Option.of(Boolean.FALSE, "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation");
        
    }
}
