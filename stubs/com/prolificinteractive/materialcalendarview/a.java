// Stand-in for material-calendarview's CalendarPagerAdapter (com.prolificinteractive:material-calendarview),
// in the compiled form the app's pager adapter extends: b = the calendar view, k = the range index,
// a = create the range index, b(int) = create the page view, d(int) = the page's day, f = index of a
// page view, h = is a page view. Its range runs 200 years either side of today, as the library's.
package com.prolificinteractive.materialcalendarview;

public abstract class a {
    public final MaterialCalendarView b;
    public DateRangeIndex k;

    public a(MaterialCalendarView view) {
        this.b = view;
        java.util.Calendar today = java.util.Calendar.getInstance();
        int year = today.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH);
        int day = today.get(java.util.Calendar.DAY_OF_MONTH);
        this.k = a(new CalendarDay(year - 200, month, day), new CalendarDay(year + 200, month, day));
    }

    public abstract DateRangeIndex a(CalendarDay min, CalendarDay max);

    public abstract b b(int position);

    public CalendarDay d(int position) {
        return k.getItem(position);
    }

    public abstract int f(b view);

    public abstract boolean h(Object object);
}
