// Stand-in for com.github.mikephil.charting.charts.PieChart of MPAndroidChart (PhilJay), which no
// package registry here serves. A small View that draws the pie (or ring) of its data, with the
// hole, the transparent circle, the centre text, an animation of the sweep and tap-to-highlight.
// It draws no value texts, entry labels, description or legend.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/** A pie chart. Radii of the hole and the transparent circle are in percent of the pie's radius. */
public class PieChart extends View {
    /** How far a highlighted slice reaches out, in dp; the pie is made this much smaller to leave room. */
    private static final float SELECTION_SHIFT_DP = 12f;

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final RectF shiftedOval = new RectF();
    private final RectF innerOval = new RectF();
    private final Path path = new Path();

    private PieData data;
    private boolean usePercentValues;
    private float extraLeftOffset;
    private float extraTopOffset;
    private float extraRightOffset;
    private float extraBottomOffset;
    private float dragDecelerationFrictionCoef = 0.9f;
    private String noDataText = "No chart data available.";
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHoleEnabled = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean drawEntryLabels = true;
    /** Index of the highlighted slice, or -1. */
    private int highlighted = -1;
    /** Share of each sweep drawn, 0 to 1, for the animation. */
    private float phaseY = 1f;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(12f));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
    }

    /** Kept: this chart draws no value texts. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Extra space left of the pie, in dp. */
    public void setExtraLeftOffset(float offset) {
        extraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        extraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        extraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public float getDragDecelerationFrictionCoef() {
        return dragDecelerationFrictionCoef;
    }

    /** Clamped to 0 to 0.999, as the library does; kept, as this chart does not rotate by touch. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    /** Shown when there is no data; empty shows nothing. */
    public void setNoDataText(String text) {
        noDataText = text;
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return drawHoleEnabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHoleEnabled = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    /** 0 to 255. */
    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    public float getHoleRadius() {
        return holeRadius;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public float getTransparentCircleRadius() {
        return transparentCircleRadius;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public float getRotationAngle() {
        return rotationAngle;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = ((angle % 360f) + 360f) % 360f;
    }

    public boolean isRotationEnabled() {
        return rotationEnabled;
    }

    /** Kept: this chart does not rotate by touch. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /** Kept: entries here carry no labels. */
    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Kept: entries here carry no labels. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Kept: entries here carry no labels. */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Highlights the slice of the first highlight; null or empty highlights none. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    /** Grows the slices from nothing to their full sweep over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float total(IPieDataSet set) {
        float sum = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += Math.abs(set.getEntryForIndex(i).getY());
        }
        return sum;
    }

    /** Lays out the pie's oval in the content area; returns false when there is no room. */
    private boolean layoutOval() {
        float left = getPaddingLeft() + dp(extraLeftOffset);
        float top = getPaddingTop() + dp(extraTopOffset);
        float right = getWidth() - getPaddingRight() - dp(extraRightOffset);
        float bottom = getHeight() - getPaddingBottom() - dp(extraBottomOffset);
        float radius = Math.min(right - left, bottom - top) / 2f - dp(SELECTION_SHIFT_DP);
        if (radius <= 0f) {
            return false;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        IPieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        if (!layoutOval()) {
            return;
        }
        float radius = oval.width() / 2f;
        float cx = oval.centerX();
        float cy = oval.centerY();
        float holeR = drawHoleEnabled ? radius * holeRadius / 100f : 0f;
        float sum = total(set);
        float angle = rotationAngle;
        for (int i = 0; sum > 0f && i < set.getEntryCount(); i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f * phaseY;
            if (sweep > 0f) {
                float r = radius;
                if (i == highlighted) {
                    r += dp(SELECTION_SHIFT_DP);
                }
                shiftedOval.set(cx - r, cy - r, cx + r, cy + r);
                slicePaint.setColor(set.getColor(i));
                drawSlice(canvas, shiftedOval, cx, cy, holeR, angle, sweep);
            }
            angle += sweep;
        }
        if (drawHoleEnabled) {
            float circleR = radius * transparentCircleRadius / 100f;
            if (circleR > holeR) {
                holePaint.setColor(transparentCircleColor);
                holePaint.setAlpha(Math.max(0, Math.min(255, transparentCircleAlpha)));
                path.reset();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(cx, cy, circleR, Path.Direction.CW);
                path.addCircle(cx, cy, holeR, Path.Direction.CW);
                canvas.drawPath(path, holePaint);
            }
            if (Color.alpha(holeColor) > 0) {
                holePaint.setColor(holeColor);
                canvas.drawCircle(cx, cy, holeR, holePaint);
            }
        }
        if (drawCenterText && centerText.length() > 0) {
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(centerText, 0, centerText.length(), cx, baseline, textPaint);
        }
    }

    // A wedge, or with a hole a ring segment, so the hole stays see-through.
    private void drawSlice(Canvas canvas, RectF outer, float cx, float cy, float holeR, float start, float sweep) {
        path.reset();
        if (sweep >= 360f) {
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addOval(outer, Path.Direction.CW);
            if (holeR > 0f) {
                path.addCircle(cx, cy, holeR, Path.Direction.CW);
            }
        } else {
            path.setFillType(Path.FillType.WINDING);
            path.arcTo(outer, start, sweep, true);
            if (holeR > 0f) {
                innerOval.set(cx - holeR, cy - holeR, cx + holeR, cy + holeR);
                path.arcTo(innerOval, start + sweep, -sweep);
            } else {
                path.lineTo(cx, cy);
            }
            path.close();
        }
        canvas.drawPath(path, slicePaint);
    }

    /** A tap on a slice highlights it, a second tap or a tap elsewhere clears the highlight. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTapEnabled || data == null || data.getDataSet() == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && layoutOval()) {
            int index = sliceAt(event.getX(), event.getY());
            highlighted = index == highlighted ? -1 : index;
            invalidate();
            performClick();
        }
        return true;
    }

    private int sliceAt(float x, float y) {
        IPieDataSet set = data.getDataSet();
        float radius = oval.width() / 2f;
        double distance = Math.hypot(x - oval.centerX(), y - oval.centerY());
        float holeR = drawHoleEnabled ? radius * holeRadius / 100f : 0f;
        float sum = total(set);
        if (distance > radius || distance < holeR || sum <= 0f) {
            return -1;
        }
        float touchAngle = (float) Math.toDegrees(Math.atan2(y - oval.centerY(), x - oval.centerX()));
        float relative = (((touchAngle - rotationAngle) % 360f) + 360f) % 360f;
        float end = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            end += Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f;
            if (relative < end) {
                return i;
            }
        }
        return -1;
    }
}
