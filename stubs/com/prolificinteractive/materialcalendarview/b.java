// Stand-in for material-calendarview's CalendarPagerView (com.prolificinteractive:material-calendarview),
// in its compiled name b: one page of the calendar, which remembers the first day it shows.
package com.prolificinteractive.materialcalendarview;

import android.view.ViewGroup;

public abstract class b extends ViewGroup {
    private final CalendarDay firstViewDay;

    public b(MaterialCalendarView view, CalendarDay firstViewDay, int firstDayOfWeek) {
        super(view.getContext());
        this.firstViewDay = firstViewDay;
    }

    public CalendarDay getFirstViewDay() {
        return firstViewDay;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
