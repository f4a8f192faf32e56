/*
 * Deferred scroll that moves the icon indicator to the selected icon, then clears the indicator's
 * pending tab selector reference.
 */
package welderex.app;

import android.view.View;

import com.welderex.viewpagerindicator.IconPageIndicator;

public final class ScrollToTabTask implements Runnable {
    public final IconPageIndicator iconPageIndicator;
    public final View view;

    public ScrollToTabTask(IconPageIndicator iconPageIndicator, View view) {
        this.iconPageIndicator = iconPageIndicator;
        this.view = view;
    }

    @Override
    public final void run() {
        // Centers the selected icon within the indicator.
        int scrollPos = this.view.getLeft() - (this.iconPageIndicator.getWidth() - this.view.getWidth()) / 2;
        // For example, icon left 700, indicator width 1000 and icon width 200 give 700 - 800 / 2 =
        // 300.
        this.iconPageIndicator.smoothScrollTo(scrollPos, 0);
        this.iconPageIndicator.tabSelector = null;
    }
}
