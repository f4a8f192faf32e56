// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves at
// the 2.x API. Only the members the app calls, on androidx RecyclerView.
package com.chad.library.adapter.base.entity;

/** An item that says which row type (and so which layout) shows it. */
public interface MultiItemEntity {
    int getItemType();
}
