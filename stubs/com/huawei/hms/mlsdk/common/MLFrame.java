// Stand-in for com.huawei.hms.mlsdk.common.MLFrame of Huawei HMS Core ML Kit, which no package registry serves.
// Only the members the app calls.
package com.huawei.hms.mlsdk.common;

import android.graphics.Bitmap;

/** An image to analyse. */
public class MLFrame {
    private final Bitmap bitmap;

    private MLFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static MLFrame fromBitmap(Bitmap bitmap) {
        return new MLFrame(bitmap);
    }
}
