package welderex.app;

import android.view.View;

public final class ScrollIndicators {
    /**
     * Flags go straight to View.setScrollIndicators, which needs API level 23.
     */
    public static void setScrollIndicatorsFlags(int flags, View view) {
        view.setScrollIndicators(flags);
    }
}
