// Stand-in for material-calendarview's MaterialCalendarView (com.prolificinteractive:material-calendarview),
// which no registry serves in a form the app's pieces call: only the first day of the week they read.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.widget.FrameLayout;

public class MaterialCalendarView extends FrameLayout {
    private final int firstDayOfWeek = java.util.Calendar.getInstance().getFirstDayOfWeek();

    public MaterialCalendarView(Context context) {
        super(context);
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }
}
