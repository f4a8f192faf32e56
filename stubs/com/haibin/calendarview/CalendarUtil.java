// Stand-in for haibin CalendarView's CalendarUtil (com.haibin.calendarview), which no registry serves:
// the dp-to-pixel conversion the app's week view calls.
package com.haibin.calendarview;

import android.content.Context;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    public static int dipToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
