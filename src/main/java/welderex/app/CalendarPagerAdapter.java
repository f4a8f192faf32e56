/*
 * Month-by-month pager adapter for the calendar view. a builds a MonthRange over the two given
 * days, and b builds a MonthView for the day found at a page position. f finds a page's position
 * by passing the view's first day to k.indexOfDay, and h accepts only MonthView pages. MonthRange
 * maps each day to a zero-based index by counting twelve per step in field a, plus the difference
 * in field b, from its first day. It also caches the CalendarDay it builds for each index.
 */
package welderex.app;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DateRangeIndex;
import com.prolificinteractive.materialcalendarview.MonthView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class CalendarPagerAdapter extends com.prolificinteractive.materialcalendarview.a {
    public CalendarPagerAdapter(MaterialCalendarView materialCalendarView) {
        super(materialCalendarView);
    }

    @Override
    public DateRangeIndex a(CalendarDay calendarDay, CalendarDay calendarDay2) {
        return new MonthRange(calendarDay, calendarDay2);
    }

    @Override
    public com.prolificinteractive.materialcalendarview.b b(int i) {
        CalendarDay minimumDate = d(i);

        MaterialCalendarView materialCalendarView = super.b;

        return new MonthView(materialCalendarView, minimumDate, materialCalendarView.getFirstDayOfWeek());

    }


    @Override
    public int f(com.prolificinteractive.materialcalendarview.b view) {
        CalendarDay firstViewDay = ((MonthView) view).getFirstViewDay();

        // Works only for MonthView pages, since the view is cast before its first day is read.
        return k.indexOfDay(firstViewDay);

    }

    @Override
    public boolean h(Object obj) {
        return obj instanceof MonthView;
    }

    public static final class MonthRange implements DateRangeIndex {
        public final CalendarDay firstDay;
        public final SparseArrayCompat<CalendarDay> dayCache = new SparseArrayCompat<>();

        public final int monthCount;

        /**
         * firstDay must be assigned before monthCount, because indexOfDay reads firstDay; both
         * ends are set to day 1.
         */
        public MonthRange(@NonNull CalendarDay calendarDay, @NonNull CalendarDay calendarDay2) {
            this.firstDay = new CalendarDay(calendarDay.a, calendarDay.b, 1);
            this.monthCount = indexOfDay(new CalendarDay(calendarDay2.a, calendarDay2.b, 1)) + 1;
        }

        @Override
        public int indexOfDay(CalendarDay calendarDay) {
            // The day field is ignored, and the index can be negative for days before firstDay.
            // Example: with firstDay a=2023, b=10, the day a=2024, b=1 gives 1*12 + (1-10) = 3.
            return ((calendarDay.a - this.firstDay.a) * 12) + (calendarDay.b - this.firstDay.b);
        }

        @Override
        public int getCount() {
            return this.monthCount;
        }

        @Override
        public CalendarDay getItem(int i) {
            // Cached days are returned as the same object on repeat calls for an index.
            CalendarDay calendarDay = this.dayCache.get(i);
            if (calendarDay != null) {
                return calendarDay;
            }
            int yearOffset = i / 12;
            int monthOffset = i % 12;
            CalendarDay first = this.firstDay;
            int year = first.a + yearOffset;
            int month = first.b + monthOffset;
            // This carries b past 11 into the next a. Example: with firstDay a=2023, b=10, index 3
            // gives b=13, which becomes b=1, a=2024; this is the inverse of indexOfDay.
            if (month >= 12) {
                month -= 12;
                year++;
            }
            CalendarDay result = new CalendarDay(year, month, 1);
            this.dayCache.put(i, result);
            return result;
        }
    }
}
