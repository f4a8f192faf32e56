/*
 * Builds the binary bitmap that a barcode reader decodes, inverting the luminance on every other
 * call.
 */
package welderex.app;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.InvertedLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public final class ToggleTransformer extends ListenerRegistry {
    /**
     * Starts true, so the first call builds from the inverted source; both branches binarize with
     * HybridBinarizer.
     */
    public boolean useGlobalHistogramBinarizer = true;

    public ToggleTransformer(MultiFormatBarcodeReader multiFormatBarcodeReader) {
        super(multiFormatBarcodeReader);
    }

    @Override
    public final BinaryBitmap createReader(CroppedLuminanceSource source) {
        // alternates between the wrapped and the plain source on each call
        if (useGlobalHistogramBinarizer) {
            // Calls one and three invert the image; calls two and four do not.
            this.useGlobalHistogramBinarizer = false;
            return new BinaryBitmap(new HybridBinarizer(new InvertedLuminanceSource(source)));
        }
        this.useGlobalHistogramBinarizer = true;
        return new BinaryBitmap(new HybridBinarizer(source));
    }
}
