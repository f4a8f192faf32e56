package welderex.app;

import java.util.ArrayList;

/**
 * Collects found pattern points in arrival order and keeps duplicates.
 */
public class ListenerRegistry implements PointCallback {
    public final ArrayList listeners = new ArrayList<>();
    public final BarcodeDecoder reader;

    public ListenerRegistry(MultiFormatBarcodeReader reader) {
        this.reader = reader;
    }

    @Override
    public final void onPointFound(PatternPoint listener) {
        this.listeners.add(listener);
    }

    /**
     * Wraps the cropped source in a binarizer and a bitmap ready for decoding.
     */
    public BarcodeBitmap createReader(CroppedLuminanceSource source) {
        return new BarcodeBitmap(new ImageBinarizer(source));
    }
}
