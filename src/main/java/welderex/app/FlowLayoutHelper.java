/*
 * Flowing row placement for RecyclerView children that builds lines upward. currentX is the
 * horizontal cursor, lineTop and lineBottom bound the current line, and a new line's bottom is the
 * old lineTop. addView advances the cursor past an existing child or wraps, and obtainRect hands
 * out the next slot and moves the cursor to its right edge. updateFromItems shifts the placed
 * rects so the row ends flush with the canvas right.
 */
package welderex.app;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.LinkedList;

public final class FlowLayoutHelper extends FlowLayoutBase {

    public static final class Builder extends FlowLayoutBase.FlowLayoutBuilderBase {
        @Override
        @NonNull
        public final FlowLayoutBase build() {
            return new FlowLayoutHelper(this);
        }
    }

    public FlowLayoutHelper(Builder builder) {
        super(builder);
    }


    @Override
    public final int getLineBottom() {
        return this.lineBottom;
    }

    @Override
    public final int getLineTop() {
        return this.lineTop;
    }

    @Override
    public final int getRemainingWidth() {
        return getCanvasRight() - this.currentX;
    }

    @Override
    public final boolean isFlowing() {
        return true;
    }

    @Override
    public final boolean fitsView(View view) {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // True only when the view lies at or above the current line top and starts left of the
        // cursor.
        return this.lineTop >= layoutManager.getDecoratedBottom(view) && layoutManager.getDecoratedLeft(view) < this.currentX;
    }

    @Override
    public final void addView(View view) {
        int top;
        // Wraps only when the cursor is past the left edge and the child would overflow. For
        // example, with left 0, right 500, currentX 460 and childWidth 60, the sum is 520 > 500,
        // so the cursor returns to 0. A child at the left edge never wraps, even if it is wider
        // than the canvas.
        if (this.currentX != getCanvasLeft() && this.currentX + this.childWidth > getCanvasRight()) {
            this.currentX = getCanvasLeft();
            top = this.lineTop;
            this.lineBottom = top;
        } else {
            this.currentX = this.layoutManager.getDecoratedRight(view);
        }
        top = Math.min(this.lineTop, this.layoutManager.getDecoratedTop(view));
        this.lineTop = top;
    }

    @Override
    public final Rect obtainRect() {
        int right = this.currentX + this.childWidth;
        // The rect hangs upward from lineBottom and is childHeight tall.
        int top = this.lineBottom - this.childHeight;
        Rect rect = new Rect(this.currentX, top, right, this.lineBottom);
        this.currentX = rect.right;
        return rect;
    }

    @Override
    public final void resetLine() {
        this.currentX = getCanvasLeft();
        this.lineBottom = this.lineTop;
    }

    @Override
    public final void updateFromItems() {
        int canvasRight = getCanvasRight();
        // offset is currentX minus canvasRight, so subtracting it moves each rect right by the
        // leftover width. For example, right 500 and currentX 420 give offset -80, and every rect
        // moves 80 to the right.
        int offset = -(canvasRight - this.currentX);
        LinkedList<Pair<Rect, View>> linkedList = this.placedItems;
        // With no placed items the cursor becomes 0, not the canvas left. Otherwise it starts at
        // Integer.MAX_VALUE so that the min below finds the leftmost rect.
        this.currentX = linkedList.size() > 0 ? Integer.MAX_VALUE : 0;
        Iterator<Pair<Rect, View>> it = linkedList.iterator();
        while (it.hasNext()) {
            Pair<Rect, View> next = it.next();
            Rect rect = next.first;
            rect.left = rect.left - offset;
            rect.right = rect.right - offset;
            this.currentX = Math.min(this.currentX, rect.left);
            this.lineTop = Math.min(this.lineTop, rect.top);
            this.lineBottom = Math.max(this.lineBottom, rect.bottom);
        }
    }
}
