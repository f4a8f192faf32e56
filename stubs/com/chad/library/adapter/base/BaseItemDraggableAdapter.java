// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves at
// the 2.x API. Only the members the app calls, on androidx RecyclerView.
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import java.util.List;

/** Adapter of rows the user may drag or swipe; the app uses only its plain list part. */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
