/*
 * Forwards a value change to a RangeSlider listener, casting the source to RangeSlider, which
 * throws for any other type.
 */
package welderex.app;

import androidx.annotation.NonNull;

import com.google.android.material.slider.RangeSlider;

public final class RangeSliderNotifier {
    public static void notifyValueChange(RangeSlider.OnChangeListener onChangeListener, @NonNull Object obj, float f, boolean z) {
        onChangeListener.onValueChange((RangeSlider) obj, f, z);
    }
}
