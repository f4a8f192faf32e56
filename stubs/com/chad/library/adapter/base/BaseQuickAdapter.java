// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves at
// the 2.x API. Only the members the app calls, on androidx RecyclerView.
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.AlphaInAnimation;
import com.chad.library.adapter.base.diff.BaseQuickDiffCallback;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Adapter over a list of items: each data row inflates layoutResId and is bound by convert. It can
 * show one header and one footer container (each a vertical LinearLayout), an empty view while the
 * list is empty, and expand or collapse AbstractExpandableItem rows in place.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final String TAG = BaseQuickAdapter.class.getSimpleName();

    static final int HEADER_VIEW = 0x00000111;
    static final int FOOTER_VIEW = 0x00000333;
    static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    private RecyclerView recyclerView;
    private AlphaInAnimation loadAnimation;
    private int lastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /** Binds one data row. */
    protected abstract void convert(@NonNull K helper, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /** The item at a data index, or null outside the list. */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /** Replaces the whole list (null means empty) and redraws. */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /** Puts an item at a data index and inserts its row. */
    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        notifyItemInserted(position + getHeaderLayoutCount());
        onDataSizeChanged(1);
    }

    /** Appends items and inserts their rows. */
    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        onDataSizeChanged(newData.size());
    }

    /** Replaces the item at a data index and redraws its row. */
    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    /**
     * Swaps in the callback's new list, notifying only the rows that DiffUtil finds changed, moved,
     * inserted or removed.
     */
    public void setNewDiffData(@NonNull BaseQuickDiffCallback<T> callback) {
        if (mData.isEmpty() || callback.getNewList().isEmpty()) {
            setNewData(callback.getNewList());
            return;
        }
        callback.setOldList(mData);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(callback, false);
        mData = callback.getNewList();
        final int offset = getHeaderLayoutCount();
        result.dispatchUpdatesTo(new androidx.recyclerview.widget.ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position + offset, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position + offset, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition + offset, toPosition + offset);
            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                notifyItemRangeChanged(position + offset, count, payload);
            }
        });
    }

    /** After an insert into an empty list the empty row is gone, so everything is redrawn. */
    private void onDataSizeChanged(int added) {
        if (mData.size() == added && emptyLayout != null) {
            notifyDataSetChanged();
        }
    }

    // ---- header, footer, empty view ----

    /** 1 while a header view is set, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int footerCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** The empty view shows, alone, while the list is empty and one has been set. */
    private boolean showsEmpty() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && mData.isEmpty();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newContainer(header.getContext());
        }
        boolean had = getHeaderLayoutCount() == 1;
        detach(header);
        headerLayout.addView(header);
        if (!had) {
            notifyDataSetChanged();
        }
    }

    /** Makes this the only header view. */
    public void setHeaderView(View header) {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
        }
        addHeaderView(header);
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newContainer(footer.getContext());
        }
        boolean had = footerCount() == 1;
        detach(footer);
        footerLayout.addView(footer);
        if (!had) {
            notifyDataSetChanged();
        }
    }

    /** Makes this the only footer view. */
    public void setFooterView(View footer) {
        if (footerLayout != null) {
            footerLayout.removeAllViews();
        }
        addFooterView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (footerCount() == 1) {
            footerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void setEmptyView(View emptyView) {
        if (emptyView == null) {
            if (emptyLayout != null) {
                emptyLayout.removeAllViews();
            }
            notifyDataSetChanged();
            return;
        }
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        emptyLayout.addView(emptyView, new FrameLayout.LayoutParams(params.width, params.height));
        notifyDataSetChanged();
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return getHeaderLayoutCount() + mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int index = position - headers;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        return FOOTER_VIEW;
    }

    /** The view type of a data row, by data index. */
    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                detach(headerLayout);
                holder = createBaseViewHolder(headerLayout);
                break;
            case FOOTER_VIEW:
                detach(footerLayout);
                holder = createBaseViewHolder(footerLayout);
                break;
            case EMPTY_VIEW:
                detach(emptyLayout);
                holder = createBaseViewHolder(emptyLayout);
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                bindItemClick(holder);
        }
        holder.adapter = this;
        return holder;
    }

    /** Creates the holder of a data row. */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layoutResId);
    }

    /** Inflates a layout into the parent (not attached) and wraps it in a holder. */
    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return createBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    private K createBaseViewHolder(View view) {
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    private void bindItemClick(final K holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getLayoutPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getLayoutPosition();
            return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                return;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW) {
            return;
        }
        // Each data row plays the load animation once, the first time it comes into view.
        if (loadAnimation != null && holder.getLayoutPosition() > lastAnimatedPosition) {
            for (Animator animator : loadAnimation.getAnimators(holder.itemView)) {
                animator.start();
            }
            lastAnimatedPosition = holder.getLayoutPosition();
        }
    }

    /** Sets this adapter on the list and keeps the list for getViewByPosition. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    /** The view with this id in the row shown at an adapter position, or null if it is not shown. */
    @Nullable
    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (!(holder instanceof BaseViewHolder)) {
            return null;
        }
        return ((BaseViewHolder) holder).getView(viewId);
    }

    /** Rows fade in the first time they come into view. */
    public void openLoadAnimation(AlphaInAnimation animation) {
        this.loadAnimation = animation;
    }

    // ---- listeners ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Nullable
    public final OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        /** position is the data index of the clicked row. */
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        /** position is the data index of the pressed row; true when the press was handled. */
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        /** position is the data index of the row holding the clicked child. */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    // ---- expandable rows ----

    @Nullable
    private AbstractExpandableItem expandableAt(int index) {
        T item = getItem(index);
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem) item : null;
    }

    /**
     * The items sit at data indexes from firstIndex on; after each one that is itself expanded,
     * inserts its sub-items (recursively). Returns how many rows were inserted.
     */
    @SuppressWarnings("unchecked")
    private int insertExpandedChildren(int firstIndex, List<?> items) {
        int inserted = 0;
        int at = firstIndex;
        for (Object child : items) {
            if (child instanceof AbstractExpandableItem) {
                AbstractExpandableItem expandable = (AbstractExpandableItem) child;
                if (expandable.isExpanded() && expandable.hasSubItem()) {
                    List<?> grand = expandable.getSubItems();
                    mData.addAll(at + 1, (Collection<? extends T>) grand);
                    int added = grand.size() + insertExpandedChildren(at + 1, grand);
                    inserted += added;
                    at += added;
                }
            }
            at++;
        }
        return inserted;
    }

    /**
     * Expands the row at a data index without notifying: its sub-items (and theirs, where already
     * expanded) are inserted after it. Returns how many rows were inserted.
     */
    @SuppressWarnings("unchecked")
    private int expandAt(int index, AbstractExpandableItem expandable) {
        if (expandable.isExpanded() || !expandable.hasSubItem()) {
            expandable.setExpanded(true);
            return 0;
        }
        List<?> subItems = expandable.getSubItems();
        mData.addAll(index + 1, (Collection<? extends T>) subItems);
        expandable.setExpanded(true);
        return subItems.size() + insertExpandedChildren(index + 1, subItems);
    }

    /** Expands the row at an adapter position, animating the inserted rows; returns how many were inserted. */
    public int expand(int position) {
        return expand(position, true);
    }

    /**
     * Expands the row at an adapter position: its sub-items (and theirs, where already expanded)
     * are inserted after it. Returns how many rows were inserted.
     */
    public int expand(int position, boolean animate) {
        AbstractExpandableItem expandable = expandableAt(position - getHeaderLayoutCount());
        if (expandable == null) {
            return 0;
        }
        int count = expandAt(position - getHeaderLayoutCount(), expandable);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    /** Expands every expandable row now in the list, then redraws. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            AbstractExpandableItem expandable = expandableAt(i);
            if (expandable != null) {
                expandAt(i, expandable);
            }
        }
        notifyDataSetChanged();
    }

    /** Collapses the row at an adapter position, animating; returns how many rows were removed. */
    public int collapse(int position) {
        return collapse(position, true, true);
    }

    public int collapse(int position, boolean animate) {
        return collapse(position, animate, true);
    }

    /**
     * Collapses the row at an adapter position: the rows after it that belong to it are removed.
     * Returns how many rows were removed; notifies the list only when notify is true.
     */
    public int collapse(int position, boolean animate, boolean notify) {
        int index = position - getHeaderLayoutCount();
        AbstractExpandableItem expandable = expandableAt(index);
        if (expandable == null) {
            return 0;
        }
        int count = 0;
        if (expandable.isExpanded()) {
            count = descendantCount(index);
            for (int i = 0; i < count; i++) {
                mData.remove(index + 1);
            }
            expandable.setExpanded(false);
        }
        if (notify) {
            if (animate) {
                notifyItemChanged(position);
                notifyItemRangeRemoved(position + 1, count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    /** How many rows directly after the expandable row at index are its shown descendants. */
    private int descendantCount(int index) {
        java.util.Set<Object> shown = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
        collectShown(expandableAt(index), shown);
        int count = 0;
        for (int i = index + 1; i < mData.size() && shown.contains(mData.get(i)); i++) {
            count++;
        }
        return count;
    }

    /** The sub-items of an expanded row, and theirs where expanded, as they are shown. */
    private static void collectShown(AbstractExpandableItem expandable, java.util.Set<Object> into) {
        if (!expandable.hasSubItem()) {
            return;
        }
        for (Object child : expandable.getSubItems()) {
            into.add(child);
            if (child instanceof AbstractExpandableItem && ((AbstractExpandableItem) child).isExpanded()) {
                collectShown((AbstractExpandableItem) child, into);
            }
        }
    }

    /** The data index of the expandable row, above the item, whose sub-items hold it; -1 if none. */
    public int getParentPosition(@NonNull T item) {
        int position = mData.indexOf(item);
        for (int i = position - 1; i >= 0; i--) {
            AbstractExpandableItem candidate = expandableAt(i);
            if (candidate != null && candidate.hasSubItem() && candidate.getSubItems().contains(item)) {
                return i;
            }
        }
        return -1;
    }
}
