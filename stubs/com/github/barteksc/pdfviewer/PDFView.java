// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer), which no registry
// serves, with the members the app's zoom animation calls in their compiled names: u = zoom to a
// level about a pivot point, q = load the pages at the current position (no document here, so a
// redraw), and the scroll handle (none set).
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.PointF;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

public class PDFView extends RelativeLayout {
    private float zoom = 1f;
    private float currentXOffset;
    private float currentYOffset;
    private ScrollHandle scrollHandle;

    public PDFView(Context context) {
        super(context);
    }

    /** Zooms to {@code zoom}, keeping {@code pivot} where it is on screen. */
    public void u(PointF pivot, float zoom) {
        float dzoom = zoom / this.zoom;
        this.zoom = zoom;
        currentXOffset = currentXOffset * dzoom + (pivot.x - pivot.x * dzoom);
        currentYOffset = currentYOffset * dzoom + (pivot.y - pivot.y * dzoom);
        invalidate();
    }

    public void q() {
        invalidate();
    }

    public ScrollHandle getScrollHandle() {
        return scrollHandle;
    }
}
