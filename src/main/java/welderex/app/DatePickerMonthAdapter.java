/*
 * Final subclass of com.wdullaer.materialdatetimepicker.date.b that only forwards its single
 * argument to the base constructor.
 */
package welderex.app;

public final class DatePickerMonthAdapter extends com.wdullaer.materialdatetimepicker.date.b {

    public DatePickerMonthAdapter(com.wdullaer.materialdatetimepicker.date.a datePickerController) {
        super(datePickerController);
    }

}
