/*
 * Collects each candidate result point the barcode decoder reports into a growing list. It also
 * wraps a cropped luminance source in a hybrid binarizer to build a binary bitmap for decoding.
 */
package welderex.app;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import java.util.ArrayList;

public class ListenerRegistry implements ResultPointCallback {
    public final ArrayList listeners = new ArrayList<>();
    public final Reader reader;

    public ListenerRegistry(MultiFormatBarcodeReader reader) {
        this.reader = reader;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint listener) {
        this.listeners.add(listener);
    }

    public BinaryBitmap createReader(CroppedLuminanceSource source) {
        return new BinaryBitmap(new HybridBinarizer(source));
    }
}
