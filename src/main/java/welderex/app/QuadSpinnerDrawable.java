/*
 * Spinner made of four child squares that flip in and out one after another. Each child gets a
 * staggered start delay and is sized to the top-left quarter of the square bounds. Each is then
 * drawn rotated about the square's center by a different angle.
 */
package welderex.app;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.animation.LinearInterpolator;

public final class QuadSpinnerDrawable extends StaggerBase {
    @Override
    public final void drawChildren(Canvas canvas) {
        Rect square = StaggerItem.clipSquare(this.getBounds());
        for (int i = 0; i < getChildCount(); ++i) {
            int saveCount = canvas.save();
            // Child i is rotated by i*90+45 degrees, so 45, 135, 225 and 315. Restoring to
            // saveCount keeps one child's rotation from adding onto the next.
            canvas.rotate((float) (i * 90 + 45), (float) square.centerX(), (float) square.centerY());
            this.getChild(i).draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    @Override
    public final StaggerItem[] createChildren() {
        StaggerItem[] secDrawable = new StaggerItem[4];
        for (int idx = 0; idx < 4; ++idx) {
            SpinnerChildDrawable secondaryBarDrawable = new SpinnerChildDrawable();
            secDrawable[idx] = secondaryBarDrawable;
            if (Build.VERSION.SDK_INT >= 24) {
                // From API 24, children start 300 ms apart: 0, 300, 600 and 900. The other branch
                // subtracts 1200, giving -1200 to -300 with the same spacing.
                secondaryBarDrawable.animationDelay = idx * 300;
                continue;
            }

            // Below API 24 the delays are shifted into the negative range
            secondaryBarDrawable.animationDelay = idx * 300 - 1200;
        }

        return secDrawable;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        Rect aRect = StaggerItem.clipSquare(bounds);
        // i is half the square's side. For 200x200 bounds, i is 100, so each child spans left to
        // left+101, one pixel past the center.
        int i = Math.min(aRect.width(), aRect.height()) / 2;
        int left = aRect.left;
        int top = aRect.top;
        int right = left + i + 1;
        int bottom = top + i + 1;

        for (int i1 = 0; i1 < getChildCount(); i1++) {
            StaggerItem secondaryBarDrawable = this.getChild(i1);
            secondaryBarDrawable.setDrawBounds(aRect.left, aRect.top, right, bottom);
            // The pivot is the child's bottom-right corner, the point nearest the square's center.
            secondaryBarDrawable.pivotX = secondaryBarDrawable.drawBounds.right;
            secondaryBarDrawable.pivotY = secondaryBarDrawable.drawBounds.bottom;
        }

    }

    public final class SpinnerChildDrawable extends SpriteAnimatorBase {
        public SpinnerChildDrawable() {
            // Starts with the same alpha 0 and X rotation of -180 as the first keyframes.
            setAlpha(0);
            rotateX = -180;
        }

        @Override
        public final ValueAnimator createAnimator() {
            // Over 2400 ms, nothing changes until 240 ms. By 600 ms the child has faded in and
            // flipped from -180 to 0 on X. It holds until 1800 ms, then by 2160 ms has faded out
            // while turning to 180 on Y.
            float[] fractions = new float[]{0f, 0.1f, 0.25f, 0.75f, 0.9f, 1f};

            SpriteAnimatorBuilder animBuilder = new SpriteAnimatorBuilder(this);

            animBuilder.addKeyframes(fractions, StaggerItem.ALPHA, new Integer[]{0, 0, 255, 255, 0, 0});
            animBuilder.addKeyframes(fractions, StaggerItem.ROTATE_X, new Integer[]{-180, -180, 0, 0, 0, 0});
            animBuilder.addKeyframes(fractions, StaggerItem.ROTATE_Y, new Integer[]{0, 0, 0, 0, 180, 180});

            animBuilder.duration = 2400L;
            animBuilder.interpolator = new LinearInterpolator();
            return animBuilder.build();
        }
    }
}
