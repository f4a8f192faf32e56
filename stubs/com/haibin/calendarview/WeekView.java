// Stand-in for haibin CalendarView's WeekView (com.haibin.calendarview), which no registry serves, in
// the compiled form the app's week view extends: q = item width, p = item height, r = text baseline,
// i = selected-day paint, and the text paints b_3 (this month), c (other month), d/f (lunar text of this/
// other month), e (selected lunar text), g (scheme lunar text), j (scheme text), k (selected text),
// l/m (today's text and lunar text); g(Canvas, int) draws the selected day's background.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public abstract class WeekView extends View {
    protected final Paint b_3 = new Paint();
    protected final Paint c = new Paint();
    protected final Paint d = new Paint();
    protected final Paint e = new Paint();
    protected final Paint f = new Paint();
    protected final Paint g = new Paint();
    protected final Paint i = new Paint();
    protected final Paint j = new Paint();
    protected final Paint k = new Paint();
    protected final Paint l = new Paint();
    protected final Paint m = new Paint();
    protected int p;
    protected int q;
    protected float r;

    public WeekView(Context context) {
        super(context);
    }

    public abstract void g(Canvas canvas, int x);
}
