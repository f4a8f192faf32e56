// Stand-in for com.huawei.hms.mlsdk.common.MLFrame of Huawei HMS Core ML Kit, which no package registry serves.
// Only the members the app calls. A frame made from a picture file keeps the file, whose own metadata
// the text analyzer stand-in reads.
package com.huawei.hms.mlsdk.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** An image to analyse. */
public class MLFrame {
    private final Bitmap bitmap;
    private final byte[] file;

    private MLFrame(Bitmap bitmap, byte[] file) {
        this.bitmap = bitmap;
        this.file = file;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap, null);
    }

    /** The picture at [uri], read whole. */
    public static MLFrame fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] bytes = in.readAllBytes();
            return new MLFrame(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), bytes);
        }
    }

    public Bitmap getPreviewBitmap() {
        return bitmap;
    }

    /** The bytes of the picture file the frame was made from; null for a frame of a bitmap. */
    public byte[] getFileBytes() {
        return file;
    }
}
