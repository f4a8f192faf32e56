/*
 * Timer task that performs one fling step per run. Each run advances the wheel by a tenth of the
 * remaining velocity, then reduces velocity by that step. It stops once velocity is within plus or
 * minus 1, or when a bounded wheel reaches an end.
 */
package welderex.app;

import com.contrarywind.view.WheelView;

import java.util.TimerTask;

public final class WheelScrollTask extends TimerTask {
    public final WheelView wheelView;
    public int velocity;
    public int step;
    public final int initialVelocity;
    public WheelScrollTask(WheelView wheelView, int initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        this.velocity = Integer.MAX_VALUE;
        this.step = 0;
    }

    @Override
    public final void run() {

        // Integer.MAX_VALUE marks the first run, when velocity is loaded from initialVelocity; for
        // example 100 gives steps 10, 9, 8 as velocity falls to 90, 81, 73.
        if (velocity == Integer.MAX_VALUE) {
            velocity = initialVelocity;
        }
        // 刚开始滚动时使用的可滚动距离的十分之一
        step = (int) (velocity * 0.1f);
        // 如果第一次滚动距离太短
        if (step == 0) {
            // The int cast truncates toward zero, so velocities from -9 to 9 give step 0, which is
            // replaced by plus or minus 1 to keep the wheel creeping.
            if (velocity < 0) {
                step = -1;
            } else {
                step = 1;
            }
        }
        if (Math.abs(velocity) <= 1) {
            wheelView.a();
            wheelView.getHandler().sendEmptyMessage(3000);
            return;
        }
        wheelView.setTotalScrollY(  wheelView.getTotalScrollY() + step );
        if (!wheelView.z) {
            float itemHeight = wheelView.getItemHeight();
            // Limits are in pixels from the initial item: item height 40, init position 2 and 5
            // items give a range of -80 to 80, and a step that crosses a limit is undone.
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY(  wheelView.getTotalScrollY() - step );
                wheelView.a();
                wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
        }
        wheelView.getHandler().sendEmptyMessage(1000);
        // 随着时间，不断滑动，逐渐改变初速度，进而改变下一次的滑动距离
        velocity -= step;
    }
}
