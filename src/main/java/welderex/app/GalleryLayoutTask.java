/*
 * Deferred sizing of one gallery item. It reads the parent's orientation and makes the item fill
 * the parent, less a spacing inset at both ends of the scroll axis. It then publishes that size to
 * the layout's listener and applies margins so that only the first and last items get the spacing
 * as an outer gap.
 */
package welderex.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.app.BaseApplication;
import cn.telleto.android.digitize.widgets.galleryrecycler.GalleryRecyclerView;

public final class GalleryLayoutTask implements Runnable {
    public final RecyclerView parent;
    public final GalleryLayout layout;
    public final View view;
    public final int position;
    public final int itemCount;

    public GalleryLayoutTask(RecyclerView parent, GalleryLayout layout, View view, int position, int itemCount) {
        this.parent = parent;
        this.layout = layout;
        this.view = view;
        this.position = position;
        this.itemCount = itemCount;
    }

    @Override
    public final void run() {
        // The parent must be a GalleryRecyclerView; any other RecyclerView fails this cast.
        int orientation = ((GalleryRecyclerView) parent).getOrientation();
        int spacing = layout.spacing;
        if (orientation == 0) {
            // Item width is the parent width less twice the spacing in pixels; for example, a 1080
            // px parent with 16 dp spacing at density 3 gives 1080 - 96 = 984 px.
            int itemWidth = parent.getWidth()
                    - ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), spacing * 2 + 0);
            int height = parent.getHeight();
            // The size is stored on the shared layout object as well as sent to the listener, so
            // later reads of layout.width see this run's value.
            int size = layout.width = ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), 0f) + itemWidth;
            GalleryLayout.Listener listener = layout.listener;
            if (listener != null) {
                listener.onItemSizeChanged(size);
            }
            // Position 0 gets the spacing in the second argument and the last position gets it in
            // the fourth; a single item gets both, and middle items get the zero-dp value on both
            // sides.
            GalleryLayout.applyItemLayout(view,
                    position == 0
                            ? ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), spacing + 0)
                            : ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), 0f),
                    0,
                    position == itemCount - 1
                            ? ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), spacing + 0)
                            : ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), 0f),
                    0, itemWidth, height);
        } else {
            int width = parent.getWidth();
            int height = parent.getHeight();
            // The same rule applies along the height: the spacing moves to the third and fifth
            // arguments and the full parent width is kept.
            int itemHeight = height
                    - ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), spacing * 2 + 0);
            int size = layout.height = ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), 0f) + itemHeight;
            GalleryLayout.Listener listener = layout.listener;
            if (listener != null) {
                listener.onItemSizeChanged(size);
            }
            GalleryLayout.applyItemLayout(view, 0,
                    position == 0
                            ? ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), spacing + 0)
                            : ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), 0f),
                    0,
                    position == itemCount - 1
                            ? ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), spacing + 0)
                            : ScreenUnits.converter.dpToPx(BaseApplication.Companion.getInstance(), 0f),
                    width, itemHeight);
        }
    }
}
