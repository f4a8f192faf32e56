package welderex.app;

import android.graphics.Color;

import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

public final class PieDataSetStyle extends wl0<PieEntry> implements xn1 {
    /**
     * Starts at 0 without going through wl3.c; only setSliceSpace changes it.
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


    public PieDataSetStyle(ArrayList<PieEntry> pieEntries) {
        super(pieEntries);
    }

    @Override
    public final void A0() {
    }

    @Override
    public final int R() {
        return valueLinePart1;
    }

    /**
     * The input is clamped to the range 0 to 20 before conversion: 25 becomes 20 and -3 becomes 0.
     */
    public final void setSliceSpace(float spaceDp) {
        if (spaceDp > 20f) {
            spaceDp = 20f;
        }
        if (spaceDp < 0f) {
            spaceDp = 0f;
        }

        sliceSpace = wl3.c(spaceDp);
    }

    @Override
    public final float X() {
        return sliceSpace;
    }

    @Override
    public final int s0() {
        return valueLineColor;
    }

    @Override
    public final float v() {
        return valueLineSpace;
    }

    @Override
    public final float w() {
        return highlightAlpha;
    }

    /**
     * valueTextSize is mutable, unlike the other style fields, which are final.
     */
    @Override
    public final float J() {
        return valueTextSize;
    }

    @Override
    public final float G0() {
        return sliceMaxHeight;
    }

    @Override
    public final float F() {
        return holeRatio;
    }

    @Override
    public final int x0() {
        return valueLineWidth;
    }

    @Override
    public final boolean z0() {
        return drawHole;
    }

    @Override
    public final void r() {
    }
}
