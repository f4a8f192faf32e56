/*
 * Draws one week row of a calendar view and adds a colored badge with short text to a day. The
 * constructor sets up a white bold text paint and a filled circle paint, then fixes the badge
 * radius (7dp), padding (4dp) and text baseline in pixels. f draws a badge circle and its centered
 * text for the day at x. g fills a padded box with the inherited paint i. h picks paints for the
 * day number and subtitle from the selected, scheme, current-day and current-month flags.
 */
package welderex.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarUtil;

public final class CalendarWeekView extends com.haibin.calendarview.WeekView {
    public final Paint textPaint = new Paint();
    public final Paint circlePaint = new Paint();
    public final float radius;
    public final int padding;
    public final float textBaseline;

    public CalendarWeekView(Context context) {
        super(context);
        textPaint.setTextSize(CalendarUtil.dipToPx(context, 8f));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);

        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(-1223853);
        circlePaint.setFakeBoldText(true);
        radius = CalendarUtil.dipToPx(getContext(), 7f);
        padding = CalendarUtil.dipToPx(getContext(), 4f);
        final Paint.FontMetrics metrics = circlePaint.getFontMetrics();
        // The baseline is computed through FloatOps from the circle paint's font metrics and
        // radius, plus 1dp. f adds padding to it to get the badge text's y.
        textBaseline = FloatOps.differenceQuotientPlus(metrics.bottom, metrics.top, 2f, radius - metrics.descent) + CalendarUtil.dipToPx(getContext(), 1f);
    }

    public void f(Canvas canvas, Calendar calendar, int x) {
        final Paint paint = this.circlePaint;
        // Recolors the shared circle paint on every call, so the color set in the constructor is
        // replaced by the first badge drawn.
        paint.setColor(calendar.badgeColor);
        canvas.drawCircle(
                q + x - padding - radius / 2f,
                padding + radius,
                radius, paint);

        final String text = calendar.badgeText;
        final Paint textPaint = this.textPaint;
        final float textWidth = textPaint.measureText(text);

        // textPaint keeps its default left alignment, so half the measured width is subtracted to
        // center the text on the circle's x.
        canvas.drawText(text, x + q - padding - radius / 2f - textWidth / 2f,
                padding + textBaseline,
                textPaint);
    }

    @Override
    public void g(Canvas canvas, int x) {
        final Paint paint = this.i;
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x + padding, padding, x + q - padding, p - padding, paint);
    }

    public void h(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        final int cx = x + q / 2;
        // Uses integer division: with p = 120 the day number sits at r - 20 and the subtitle at r
        // + 12.
        final int top = -p / 6;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.day), cx, r + top, k);
            canvas.drawText(calendar.subtitle, cx, r + p / 10, e);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.day), cx, r + top, calendar.isCurrentDay ? l : calendar.isCurrentMonth ? j : c);
            canvas.drawText(calendar.subtitle, cx, r + p / 10, calendar.isCurrentDay ? m : g);

        } else {
            canvas.drawText(String.valueOf(calendar.day), cx, r + top, calendar.isCurrentDay ? l : calendar.isCurrentMonth ? b_3 : c);
            canvas.drawText(calendar.subtitle, cx, r + p / 10, calendar.isCurrentDay ? m : calendar.isCurrentMonth ? d : f);

        }
    }
}
