// Stand-in for material-calendarview's CalendarDay (com.prolificinteractive:material-calendarview),
// in the compiled form the app's pieces call (fields a = year, b = month 0..11; f = isBefore). The one
// version a registry serves (1.4.3) is built on the old support library and has none of these names.
package com.prolificinteractive.materialcalendarview;

public final class CalendarDay {
    public final int a;
    public final int b;
    private final int day;

    public CalendarDay(int year, int month, int day) {
        this.a = year;
        this.b = month;
        this.day = day;
    }

    /** True when this day comes before {@code other}. */
    public boolean f(CalendarDay other) {
        if (a != other.a) return a < other.a;
        if (b != other.b) return b < other.b;
        return day < other.day;
    }
}
