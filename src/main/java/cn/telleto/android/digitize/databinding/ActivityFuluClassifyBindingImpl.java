/*
 * Binds a category list from a single dirty word. Every change runs the same branch, whether it
 * comes from the view model, the adapter, the content live data or a full refresh. That branch
 * looks up the content live data, observes it in slot 0, sets the adapter on the list and pushes
 * the content's list into the adapter. With no includes, there is no child binding to invalidate
 * or execute.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import cn.telleto.android.digitize.pojo.FuluContentInfo;
import welderex.app.ChengyuCategoryBinder;
import welderex.app.WordSearchViewModel2;

/**
 * Binding for R.layout.activity_fulu_classify: the categories of a special column (vm's content
 * list) shown by adapter.
 */
public class ActivityFuluClassifyBindingImpl extends ActivityFuluClassifyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id lookup, so mapBindings returns one slot: the root list.
        sIncludes = null;
        // The root is the list, found by its layout tag.
        sViewsWithIds = null;
    }

    public ActivityFuluClassifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ActivityFuluClassifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[0]
            );
        // Clears the root's binding marker; setRootTag then stores this binding on it.
        this.recycleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit 0x8 replaces the all-ones start value, so the first pass
                // runs the branch.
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
        // Id 51 goes to vm and 1 to adapter. Any other id returns false.
        if (51 == variableId) {
            setVm((WordSearchViewModel2) variable);
        }
        else if (1 == variableId) {
            setAdapter((ChengyuCategoryBinder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable WordSearchViewModel2 Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks vm only; its content live data is observed once the pass runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable ChengyuCategoryBinder Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            // A new adapter is both set on the list and filled with data on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of the observed content (BR._all) marks its bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 1) {
            synchronized(this) {
                    // The only slot is 0, so a content change sets bit 0x1 and the 0xf mask reruns
                    // the whole branch.
                    mDirtyFlags |= (1L << localFieldId);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WordSearchViewModel2 vm = mVm;
        ChengyuCategoryBinder adapter = mAdapter;
        FuluContentInfo content = null;

        // 0x1 vm.contentLiveData, 0x2 vm, 0x4 adapter, 0x8 everything.
        if ((dirtyFlags & 0xfL) != 0) {
            // A null vm gives null live data, which also drops any observer held in slot 0.
            MutableLiveData<FuluContentInfo> contentLive = vm != null ? vm.getContentLiveData() : null;
            updateLiveDataRegistration(0, contentLive);
            content = contentLive != null ? contentLive.getValue() : null;
            // The adapter is set even when null, which leaves the list with no adapter.
            this.recycleView.setAdapter(adapter);
            if (adapter != null) {
                // With no content, a null list is passed to setDataList. For example, a posted
                // content value sets 0x1, the 0xf mask matches, and the same adapter is set again
                // and given the new list.
                adapter.setDataList(content != null ? content.getList() : null);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
