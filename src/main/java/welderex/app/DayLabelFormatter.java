package welderex.app;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * An interface used for formatting day's labels.
 */
public interface DayLabelFormatter {
    /**
     * Formats a day to construct it's label.
     *
     * @param day a day
     * @return a day's label
     */
    CharSequence format(CalendarDay day);
}
