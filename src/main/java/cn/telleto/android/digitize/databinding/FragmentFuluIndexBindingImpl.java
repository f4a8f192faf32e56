/*
 * Concrete binding for the appendix index layout. The constructor maps the root and five id'd
 * children into six slots and wraps the view stub. Setting vm, setting adapter, or a change in the
 * observed isLoading each sets one dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the lock, then updates only the views whose inputs changed. It also runs
 * pending bindings of the stub's inflated layout.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import welderex.app.FuluIndexAdapter;
import welderex.app.SuggestionViewModel;

/**
 * Puts the bound adapter on the list and shows the loading sign while vm.isLoading is true.
 */
public class FragmentFuluIndexBindingImpl extends FragmentFuluIndexBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loadingViewStub, 1);
        sViewsWithIds.put(R.id.pb_fulu_loading, 2);
        sViewsWithIds.put(R.id.qib_index_scroller, 3);
        sViewsWithIds.put(R.id.recycle_view, 4);
        sViewsWithIds.put(R.id.tv_index_scroller_tip, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentFuluIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: index 0 for the root, plus the five ids in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFuluIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: vm.isLoading 0.
        super(bindingComponent, root, 1
            , new ViewStubProxy((android.view.ViewStub) bindings[1])
            , (android.widget.ProgressBar) bindings[2]
            , (cn.telleto.android.digitize.widgets.QuickIndexBar) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Ties the proxy to this binding, which it needs in order to bind the stub's layout when
        // the stub inflates.
        this.loadingViewStub.setContainingBinding(this);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout marker is cleared once mapping has found it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // With the flags at the full-refresh bit, the first pass sets both the loading sign and
        // the adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit.
                mDirtyFlags = 0x8L;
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
        // Ids 51 and 1 are the same ids setVm and setAdapter notify; any other id returns false. A
        // value of the wrong type throws ClassCastException.
        if (51 == variableId) {
            setVm((SuggestionViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((FuluIndexAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SuggestionViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 marks vm as changed; executeBindings picks it up through mask 0xb.
            mDirtyFlags |= 0x2L;
        }
        // Property listeners hear about the change before the rebind is scheduled.
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable FuluIndexAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // Bit 0x4 marks the adapter as changed; executeBindings picks it up through mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the isLoading flag registered in executeBindings. Its change sets bit
        // 0x1, and returning true makes the base class schedule a rebind. Other ids are ignored.
        if (localFieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked step, so a change made while this pass
            // runs is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SuggestionViewModel vm = mVm;
        FuluIndexAdapter adapter = mAdapter;
        boolean loading = false;
        // 0xb is 0x1|0x2|0x8: isLoading changed, vm changed, or a full refresh. For example, after
        // setVm alone the flags are 0x2. Then 0x2 & 0xb is nonzero, so this branch runs, while 0x2
        // & 0xc is 0, so the adapter is skipped.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableBoolean isLoading = vm != null ? vm.isLoading() : null;
            // Re-registering slot 0 moves the listener to the current model's isLoading, or drops
            // it when there is none.
            updateRegistration(0, isLoading);
            // A missing model or flag counts as not loading, so the bar is set to GONE.
            loading = isLoading != null && isLoading.get();
            this.pbFuluLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        // 0xc is 0x4|0x8: the adapter changed, or a full refresh was requested.
        if ((dirtyFlags & 0xcL) != 0) {
            this.recycleView.setAdapter(adapter);
        }
        // The stub's binding exists only after the stub has inflated; before that there is nothing
        // nested to run.
        if (this.loadingViewStub.getBinding() != null) {
            executeBindingsOn(this.loadingViewStub.getBinding());
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isLoading
        flag 1 (0x2L): vm
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
