/*
 * Animated loader drawable made of two child sprites that share one 1800 ms keyframe cycle, offset
 * against each other in time. createFrames builds the children, and adjustFrames offsets the
 * second child on platforms below API 24. onBoundsChange sizes every child to a quarter of the
 * bounds in each dimension.
 */
package welderex.app;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;

public final class SpriteDrawable extends SpriteDrawableBase {


    public final class SpriteAnimator extends SpriteAnimatorBase {
        public final int startFrame;

        public SpriteAnimator(int startFrame) {
            this.startFrame = startFrame;
        }

        @Override
        public final ValueAnimator createAnimator() {
            // The keyframes at 0.5 and 0.51 hold position and scale while rotation steps from -179
            // to -180. Every value array must stay six entries long to line up with these
            // fractions.
            float[] fractions = new float[]{0.0f, 0.25f, 0.5f, 0.51f, 0.75f, 1.0f};
            SpriteAnimatorBuilder spriteAnimatorBuilder = new SpriteAnimatorBuilder(this);
            spriteAnimatorBuilder.addIntFrames(fractions, SpriteFrame.ROTATE, new Integer[]{0, -90, -179, -180, -270, -360});
            Float valueOf = Float.valueOf(0.0f);
            spriteAnimatorBuilder.addFloatFrames(fractions, SpriteFrame.TRANSLATE_X_PERCENT, new Float[]{valueOf, Float.valueOf(0.75f), Float.valueOf(0.75f), Float.valueOf(0.75f), valueOf, valueOf});
            spriteAnimatorBuilder.addFloatFrames(fractions, SpriteFrame.TRANSLATE_Y_PERCENT, new Float[]{valueOf, valueOf, Float.valueOf(0.75f), Float.valueOf(0.75f), Float.valueOf(0.75f), valueOf});
            spriteAnimatorBuilder.addFloatFrames(fractions, SpriteFrame.SCALE, new Float[]{Float.valueOf(1.0f), Float.valueOf(0.5f), Float.valueOf(1.0f), Float.valueOf(1.0f), Float.valueOf(0.5f), Float.valueOf(1.0f)});
            spriteAnimatorBuilder.duration = 1800L;
            spriteAnimatorBuilder.withFractions(fractions);
            // startFrame is applied only on API 24 and up; negative values are clamped to 0 with a
            // warning.
            if (Build.VERSION.SDK_INT >= 24) {
                int frame = this.startFrame;
                if (frame < 0) {
                    Log.w("SpriteAnimatorBuilder", "startFrame should always be non-negative");
                    frame = 0;
                }
                spriteAnimatorBuilder.startFrame = frame;
            }
            return spriteAnimatorBuilder.build();
        }
    }

    @Override
    public final SpriteFrame[] createFrames() {
        // The second child gets startFrame 3, which offsets it from the first on API 24 and up.
        return new SpriteFrame[]{new SpriteAnimator(0), new SpriteAnimator(3)};
    }

    @Override
    public final void adjustFrames(SpriteFrame... spriteFrames) {
        if (Build.VERSION.SDK_INT < 24) {
            // Below API 24 startFrame is not applied, so a -900 ms delay, half of the 1800 ms
            // cycle, offsets the second child instead. spriteFrames must hold at least two
            // entries.
            spriteFrames[1].animationDelay = -900;
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        // Every child is drawn in the top-left corner; for example, bounds of 200 by 200 give each
        // child a 50 by 50 box at the bounds' origin.
        Rect bounds = SpriteFrame.toSquareBounds(rect);
        super.onBoundsChange(bounds);
        for (int index = 0; index < getChildCount(); index++) {
            getChildAt(index).setDrawBounds(bounds.left, bounds.top, bounds.left + (bounds.width() / 4), bounds.top + (bounds.height() / 4));
        }
    }
}
