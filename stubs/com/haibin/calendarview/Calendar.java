// Stand-in for haibin CalendarView's Calendar (com.haibin.calendarview), which no registry serves: one
// day of the calendar with the fields the app's week view reads (day of month, lunar subtitle, whether
// it is today and in the shown month, and its badge's colour and text).
package com.haibin.calendarview;

public class Calendar {
    public int day;
    public String subtitle;
    public boolean isCurrentDay;
    public boolean isCurrentMonth;
    public int badgeColor;
    public String badgeText;
}
