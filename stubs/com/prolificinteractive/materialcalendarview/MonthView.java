// Stand-in for material-calendarview's MonthView (com.prolificinteractive:material-calendarview): the
// page of one month.
package com.prolificinteractive.materialcalendarview;

public class MonthView extends b {
    public MonthView(MaterialCalendarView view, CalendarDay month, int firstDayOfWeek) {
        super(view, month, firstDayOfWeek);
    }
}
