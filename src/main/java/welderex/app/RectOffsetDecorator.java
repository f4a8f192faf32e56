/*
 * Implements three callback interfaces, but only the item callbacks do anything. The request hook
 * leaves requests unchanged and no cache file is supplied.
 */
package welderex.app;

import android.graphics.Rect;

import java.io.File;
import java.util.LinkedList;

/**
 * 将 Y 偏移一半的可用空间
 */
public final class RectOffsetDecorator implements ItemsCallback, ImageFileProvider, ImageLoadHook {
    @Override
    public void onRequest(ImageRequest request, LoadOptions options) {
    }

    @Override
    public void offsetItems(FlowLayoutBase mainActivity, LinkedList gridItems) {
        // Halving rounds down, so 101 px of space moves each rectangle by 50. Top and bottom move
        // together, so each height stays the same.
        int offsetY = LayoutMetrics.availableSpace(mainActivity) / 2;
        for (Object listItem : gridItems) {
            Rect rect = ((GridItem) listItem).bounds;
            rect.top += offsetY;
            rect.bottom += offsetY;
        }
    }

    @Override
    public boolean hasOverflow(FlowLayoutBase g) {
        // start must pass the lower bound and the end must pass the upper bound
        return g.start > g.lowerBound()
                && g.start + g.length > g.upperBound();
    }

    @Override
    public File getCacheFile(ImageRequest image) {
        return null;
    }
}
