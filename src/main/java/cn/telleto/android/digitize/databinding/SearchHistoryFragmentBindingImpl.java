/*
 * Concrete binding for the search history layout. The constructor maps the layout's views into
 * four slots, hands them to the parent's fields and schedules a first bind. Setting the adapter
 * marks a dirty bit and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and puts the adapter on the hot-word list when either bit is set.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.module.dict.adapter.HotWordAdapter;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Puts the bound hot-word adapter on the hot-word list; everything else is set by the fragment.
 */
public class SearchHistoryFragmentBindingImpl extends SearchHistoryFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.history_recycle_view, 1);
        sViewsWithIds.put(R.id.include_history_head, 2);
        sViewsWithIds.put(R.id.rv_hot_word, 3);
    }

    public SearchHistoryFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root sits in slot 0 and the three id-mapped views fill the rest. Slot 2
        // holds the included head's root, which is then bound by that layout's own binding class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchHistoryFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , LayoutSearchHistoryHeadBinding.bind((View) bindings[2])
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Clears the layout tag that mapBindings read, then setRootTag stores this binding on the
        // root. invalidateAll queues the first pass, so the adapter is applied even while it is
        // still null.
        this.nestedScrollview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the adapter, the same id setAdapter reports through notifyPropertyChanged. Any
        // other id returns false and leaves the binding unchanged.
        if (1 == variableId) {
            setAdapter((HotWordAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable HotWordAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setAdapter arriving
            // mid-pass sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HotWordAdapter adapter = mAdapter;
        // 0x3 covers both bits. After the constructor the flags are 0x2, after setAdapter they are
        // 0x1, and either way the current adapter goes onto rvHotWord.
        if ((dirtyFlags & 0x3L) != 0) {
            this.rvHotWord.setAdapter(adapter);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
