/*
 * Exposes a rectangle of a larger row-major grayscale byte buffer to ZXing decoding, copying bytes
 * only when they are asked for. The constructor fixes the crop origin (left, top) and size and
 * rejects rectangles whose right or bottom edge falls past the buffer. getMatrix and getRow both
 * map crop coordinates to buffer offsets as (row + top) * dataWidth + left.
 */
package welderex.app;

import com.google.zxing.LuminanceSource;

/**
 * Luminance source view over a cropped region of a byte array.
 */
public final class CroppedLuminanceSource extends LuminanceSource {

    public final byte[] data;
    public final int dataWidth;
    public final int dataHeight;
    public final int left;
    public final int top;

    public CroppedLuminanceSource(byte[] data, int dataWidth, int dataHeight, int left, int top, int width, int height) {
        super(width, height);
        if (width + left > dataWidth || height + top > dataHeight) {
            throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
        }
        this.data = data;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    @Override
    public final byte[] getMatrix() {
        int srcWidth = dataWidth;
        byte[] src = data;
        int outWidth = getWidth();
        int outHeight = getHeight();

        if (outWidth == srcWidth && outHeight == dataHeight) {
            // When the crop covers the whole buffer, the backing array itself is returned, so a
            // caller that writes to it changes this source.
            return src;
        }

        int outArea = outWidth * outHeight;
        byte[] dest = new byte[outArea];
        int srcOffset = top * srcWidth + left;

        if (outWidth == srcWidth) {
            // A full-width crop has contiguous rows, so one copy suffices; with width 10 and top
            // 3, it copies outArea bytes from offset 30.
            System.arraycopy(src, srcOffset, dest, 0, outArea);
            return dest;
        }

        // Example: dataWidth 10, left 2, top 3 and a 4×2 crop copy buffer bytes 32–35 to dest 0–3,
        // then bytes 42–45 to dest 4–7.
        for (int row = 0; row < outHeight; row++) {
            System.arraycopy(src, srcOffset, dest, row * outWidth, outWidth);
            srcOffset += srcWidth;
        }
        return dest;
    }

    @Override
    public final byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }

        int outWidth = getWidth();

        // A caller's array is reused when it is long enough; any bytes past outWidth keep their
        // old values.
        if (row == null || row.length < outWidth) {
            row = new byte[outWidth];
        }

        int srcOffset = (y + top) * dataWidth + left;
        System.arraycopy(data, srcOffset, row, 0, outWidth);
        return row;
    }
}
