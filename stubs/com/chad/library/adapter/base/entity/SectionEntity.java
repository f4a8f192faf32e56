// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves at
// the 2.x API. Only the members the app calls, on androidx RecyclerView.
package com.chad.library.adapter.base.entity;

/**
 * An item of a section list: either a header (isHeader, with its header text) or a body row holding
 * its payload t.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
