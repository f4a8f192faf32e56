/*
 * Pie chart data set built on the charting library's DataSet with an empty label. It holds fixed
 * styling values that its short-named methods return. Only sliceSpace and valueTextSize can
 * change, and only sliceSpace has a setter. That setter clamps its input to the range 0 to 20 dp
 * and stores the result in pixels.
 */
package welderex.app;

import android.graphics.Color;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;

public final class PieDataSetStyle extends DataSet<PieEntry> implements IPieDataSet {
    /**
     * Starts at 0 without going through Utils.convertDpToPixel; only setSliceSpace changes it.
     */
    public float sliceSpace = 0f;

    public final int valueLinePart1 = 1;
    public final int valueLineWidth = 1;
    public final int valueLineColor = Color.BLACK;
    public final float valueLineSpace = 1f;

    public float valueTextSize = 18f;
    public final float sliceMaxHeight = 75f;
    public final float highlightAlpha = 0.3f;
    public final float holeRatio = 0.4f;
    public final boolean drawHole = true;
    /** Where the value labels are drawn, moved from the slice by this offset. */
    public final Offset valueOffset = new Offset(0f);


    public PieDataSetStyle(ArrayList<PieEntry> pieEntries) {
        super(pieEntries, "");
    }

    public final void A0() {
    }

    public final int R() {
        return valueLinePart1;
    }

    /**
     * Clamping happens before conversion, so 25 dp stores the pixel size of 20 dp and -3 dp stores
     * 0.
     */
    public final void setSliceSpace(float spaceDp) {
        if (spaceDp > 20f) {
            spaceDp = 20f;
        }
        if (spaceDp < 0f) {
            spaceDp = 0f;
        }

        // convertDpToPixel scales by the display density, so the same dp input can store different
        // pixel values on different screens.
        sliceSpace = Utils.convertDpToPixel(spaceDp);
    }

    public final float X() {
        return sliceSpace;
    }

    public final int s0() {
        return valueLineColor;
    }

    public final float v() {
        return valueLineSpace;
    }

    public final float w() {
        return highlightAlpha;
    }

    public final float J() {
        return valueTextSize;
    }

    public final float G0() {
        return sliceMaxHeight;
    }

    public final float F() {
        return holeRatio;
    }

    public final int x0() {
        return valueLineWidth;
    }

    public final boolean z0() {
        return drawHole;
    }

    public final void r() {
    }
}
