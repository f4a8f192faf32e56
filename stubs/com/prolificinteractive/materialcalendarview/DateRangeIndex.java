// Stand-in for material-calendarview's DateRangeIndex (com.prolificinteractive:material-calendarview):
// the page index of a date range, with the members the app's pager adapter implements.
package com.prolificinteractive.materialcalendarview;

public interface DateRangeIndex {
    int getCount();

    int indexOfDay(CalendarDay day);

    CalendarDay getItem(int position);
}
