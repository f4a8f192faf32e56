/*
 * Serves two roles with one stored target. As a mapping function, it passes the list and the
 * target to PageKeyedDataSource.c. As a picker callback, it turns an hour into a full time and
 * returns the negated result of a check made on the time picker dialog.
 */
package welderex.app;

import androidx.arch.core.util.Function;
import androidx.paging.PageKeyedDataSource;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import java.util.List;

public final class TimepointSelectableFunction implements Function, com.wdullaer.materialdatetimepicker.time.c.b {

    public final Object target;

    public TimepointSelectableFunction(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object apply(Object obj) {
        jc1 mapper = (jc1) this.target;
        return PageKeyedDataSource.c((List) obj, mapper);
    }

    @Override
    public final boolean a(int i) {
        RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.target;
        Timepoint timepoint = new Timepoint(i, radialPickerLayout.g.b_3, radialPickerLayout.g.c);
        // When h is false, the hour is moved into the half given by getIsCurrentlyAmOrPm: with 1,
        // hour 3 becomes 15, and with 0, hour 14 becomes 2.
        if (!radialPickerLayout.h && radialPickerLayout.getIsCurrentlyAmOrPm() == 1 && timepoint.a < 12) {
            int i2 = timepoint.a;
            timepoint.a = (i2 + 12) % 24;
        }
        if (!radialPickerLayout.h && radialPickerLayout.getIsCurrentlyAmOrPm() == 0 && timepoint.a >= 12) {
            timepoint.a %= 12;
        }
        TimePickerDialog timePickerDialog = (TimePickerDialog) radialPickerLayout.d;
        // The check uses second granularity if A is set, otherwise minute if B is set, otherwise
        // hour.
        return !timePickerDialog.J.l0(timepoint, 0, timePickerDialog.A ? Timepoint.b.SECOND : timePickerDialog.B ? Timepoint.b.MINUTE : Timepoint.b.HOUR);
    }
}
