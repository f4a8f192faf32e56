/*
 * Works both on flow layout rows, reporting when the layout is full and pushing laid-out
 * rectangles down, and on decoded resources, copying their byte buffer into a byte array resource.
 */
package welderex.app;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

public final class RectRowAdjuster implements RowStrategy, BytesTranscoder, FinishingCriteria {
    @Override
    public boolean isFull(FlowLayoutBase flowLayout) {
        // Reaching the bottom border exactly already counts as full.
        return flowLayout.currentBottom >= flowLayout.getBottomBorder();
    }

    @Override
    public void shiftRects(FlowLayoutBase flowLayout, LinkedList linkedList) {
        // Integer division, so a rowSize of zero throws ArithmeticException and any remainder is
        // dropped.
        int step = c50.c(flowLayout) / flowLayout.rowSize;
        Iterator it = linkedList.iterator();
        int i = step;
        while (it.hasNext()) {
            Rect rect = ((LayoutItem) it.next()).rect;
            // A rectangle at the top border keeps its top, and its bottom grows by the current
            // offset without advancing it.
            if (rect.top == flowLayout.getTopBorder()) {
                int i2 = rect.top - flowLayout.getTopBorder();
                rect.top = flowLayout.getTopBorder();
                rect.bottom = rect.bottom - i2 + i;
            } else {
                // With step 10, the first such rectangle moves its top by 10 and its bottom by 20,
                // the next by 20 and 30, so each is pushed down and also grows by one step.
                rect.top += i;
                i += step;
                rect.bottom += i;
            }
        }
    }

    @Override
    @Nullable
    public DataResource copyBufferToArray(@NonNull DataResource resource, @NonNull DecodeOptions options) {
        ByteBuffer asReadOnlyBuffer = ((be1) resource.get()).a.a.a_3.getData().asReadOnlyBuffer();
        AtomicReference atomicReference = ByteBufferHelper.BUFFER_REF;
        ByteBufferHelper.SafeArray safeArray = null;
        if (!asReadOnlyBuffer.isReadOnly() && asReadOnlyBuffer.hasArray()) {
            safeArray = new ByteBufferHelper.SafeArray(asReadOnlyBuffer.array(), asReadOnlyBuffer.arrayOffset(), asReadOnlyBuffer.limit());
        }
        byte[] bytes;
        if (safeArray != null && safeArray.offset == 0 && safeArray.limit == safeArray.data.length) {
            bytes = asReadOnlyBuffer.array();
        } else {
            // copies the whole buffer into a new array
            ByteBuffer copy = asReadOnlyBuffer.asReadOnlyBuffer();
            // Reading from position 0 of a separate view takes every byte up to the limit without
            // moving the source buffer's position, so a limit of 4096 gives a 4096-byte array.
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }
}
