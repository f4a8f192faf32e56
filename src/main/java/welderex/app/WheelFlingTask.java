/*
 * Timer task that animates a fling on a WheelView. Each run scrolls by the current velocity
 * divided by 100, moves the velocity 20 toward zero and posts message 1000 to the view's handler.
 * Once the velocity is within 20 of zero, the run calls the view's a and posts 2000 instead.
 */
package welderex.app;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    public final WheelView wheelView;
    public final float velocity;
    /**
     * Holds a sentinel value until the first run replaces it with the clamped fling velocity.
     */
    public float currentVelocity;

    public WheelFlingTask(WheelView wheelView, float f) {
        this.wheelView = wheelView;
        this.velocity = f;
        this.currentVelocity = 2.14748365E9f;
    }

    @Override
    public final void run() {
        int i;
        // First run: start from the fling velocity, clamped to +/-2000
        if (this.currentVelocity == 2.14748365E9f) {
            float f = this.velocity;
            if (((double) Math.abs(f)) > 2000.0d) {
                if (f > 0.0f) {
                    i = 2000;
                } else {
                    i = -2000;
                }
                this.currentVelocity = (float) i;
            } else {
                this.currentVelocity = this.velocity;
            }
        }
        // The fling ends once the velocity is within 20 of zero. Starting at 2000 and losing 20
        // per run, it scrolls on 99 runs and stops on the 100th, when the value is 20.
        if (Math.abs(this.currentVelocity) >= 0.0f && Math.abs(this.currentVelocity) <= 20.0f) {
            this.wheelView.a();
            this.wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        // Truncates to int, so velocities below 100 in size move nothing: 2000 scrolls 20 per run,
        // 99 scrolls 0. A positive velocity lowers the total scroll.
        int offset = (int) (this.currentVelocity / 100.0f);
        WheelView wheelView = this.wheelView;
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - ((float) offset));
        if (!this.wheelView.z) {
            float itemHeight = this.wheelView.getItemHeight();
            // The top bound is minus the initial position times the item height, and the bottom
            // bound is the items after the initial position times the height: for 10 items,
            // initial position 3 and height 50, these are -150 and 300.
            float initPosition = this.wheelView.getInitPosition() * (-itemHeight);
            float itemsCount = (((float) (this.wheelView.getItemsCount() - 1)) - ((float) this.wheelView.getInitPosition())) * itemHeight;
            double totalScrollY2 = (double) this.wheelView.getTotalScrollY();
            double d = (double) itemHeight;
            // Once the scroll is more than a quarter item past a bound, that bound is replaced by
            // the scroll value from before this step's move, so the clamp below snaps back to it.
            if (totalScrollY2 - (d * 0.25d) < ((double) initPosition)) {
                initPosition = this.wheelView.getTotalScrollY() + ((float) offset);
            } else {
                double totalScrollY3 = (double) this.wheelView.getTotalScrollY();
                if (totalScrollY3 + (d * 0.25d) > ((double) itemsCount)) {
                    itemsCount = this.wheelView.getTotalScrollY() + ((float) offset);
                }
            }
            // Bounce back when the scroll passes either end
            if (((double) this.wheelView.getTotalScrollY()) <= ((double) initPosition)) {
                // Hitting either end sets a velocity of 40 in size, which drops to 20 in the decay
                // below, so the next run ends the fling.
                this.currentVelocity = 40.0f;
                this.wheelView.setTotalScrollY((int) initPosition);
            } else if (((double) this.wheelView.getTotalScrollY()) >= ((double) itemsCount)) {
                this.wheelView.setTotalScrollY((int) itemsCount);
                this.currentVelocity = -40.0f;
            }
        }
        float f2 = this.currentVelocity;
        // The decay moves the velocity 20 toward zero for either sign: -40 becomes -20, and 40
        // becomes 20.
        if (f2 < 0.0f) {
            this.currentVelocity = f2 + 20.0f;
        } else {
            this.currentVelocity = f2 - 20.0f;
        }
        this.wheelView.getHandler().sendEmptyMessage(1000);
    }
}
