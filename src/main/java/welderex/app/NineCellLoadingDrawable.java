/*
 * Draws a loading indicator from nine cells laid out as a three by three grid, each running the
 * same scale animation with its own start delay.
 */
package welderex.app;

import android.animation.ValueAnimator;
import android.graphics.Rect;

/**
 * 九个方块组成的加载动画 Nine-Cell Loading animation
 */
public final class NineCellLoadingDrawable extends SpriteDrawableBase {

    @Override
    public final SpriteFrame[] onCreateChildren() {
        // Delays follow row order: the bottom-left cell starts at 0 ms and each step right or up
        // adds 100 ms, reaching 400 ms at the top-right.
        final int[] DELAYS = {200, 300, 400, 100, 200, 300, 0, 100, 200};
        final CellAnimator[] cells = new CellAnimator[9];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new CellAnimator();
            cells[i].delay = DELAYS[i];
        }
        return cells;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        bounds = SpriteFrame.clipSquare(bounds);

        // Each cell takes 0.33 of the clipped side, truncated, so a 90 px square gives 29 px
        // cells, a grid spanning 87 px and 3 px left over at right and bottom.
        final int width = (int) (bounds.width() * 0.33f);
        final int height = (int) (bounds.height() * 0.33f);

        for (int i = 0; i < getChildCount(); i++) {
            // Index i sits in column i % 3 and row i / 3, so child 5 is column 2, row 1.
            final int xIndex = i % 3;
            final int yIndex = i / 3;
            final int left = xIndex * width + bounds.left;
            final int top = yIndex * height + bounds.top;
            getChildAt(i).setDrawBounds(left, top, left + width, top + height);
        }
    }

    /**
     * 【CellAnimator】 组成几何图块的运动动画<br></br>
     */
    public final class CellAnimator extends SpriteAnimatorBase {

        @Override
        public final ValueAnimator createAnimator() {
            final float fractions[] = new float[]{0f, 0.35f, 0.7f, 1f};
            final w93 builder = new w93(this);
            builder.d(fractions, SpriteFrame.SCALE, new Float[]{1f, 0f, 1f, 1f});
            builder.c = 1300L;
            builder.b(fractions);
            return builder.a();
        }

    }
}
