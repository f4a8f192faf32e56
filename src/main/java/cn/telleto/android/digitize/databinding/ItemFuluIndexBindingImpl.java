/*
 * Concrete binding for the outer row: a FrameLayout root that includes item_fulu_index_layout as
 * slot 1 of its binding array. Each setter stores its value, sets one dirty bit, notifies
 * observers and requests a rebind. executeBindings then reads and clears the bits under the
 * object's lock and pushes only the changed values into the included binding, handing it the
 * bianxiWord of the FuluIndexInfo rather than the object itself. invalidateAll sets bit 0x10,
 * which every mask in executeBindings contains, so a full pass refreshes all three values and also
 * invalidates the included binding.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public class ItemFuluIndexBindingImpl extends ItemFuluIndexBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Two binding slots: slot 0 is the FrameLayout root and slot 1 the included layout, which
        // mapBindings fills with that layout's binding object.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"item_fulu_index_layout"},
            new int[] {1},
            new int[] {R.layout.item_fulu_index_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemFuluIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemFuluIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved, so onFieldChange can be told about the included binding as
        // field 0.
        super(bindingComponent, root, 1
            , (cn.telleto.android.digitize.databinding.ItemFuluIndexLayoutBinding) bindings[1]
            );
        setContainedBinding(this.includeItemLayout);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, is enough because 0x10 alone falls inside every mask
                // (0x12, 0x14, 0x18) tested in executeBindings.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, so its views refresh even when none of the three values
        // changed.
        includeItemLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding has dirty bits or the included binding still has work of its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeItemLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 16, 2 and 37 go to setFulu, setAuth and setShowDef; any other id returns false so
        // the caller knows no such variable exists here. A value of the wrong type throws
        // ClassCastException from the cast.
        if (16 == variableId) {
            setFulu((cn.telleto.android.digitize.pojo.FuluIndexInfo) variable);
        }
        else if (2 == variableId) {
            setAuth((Boolean) variable);
        }
        else if (37 == variableId) {
            setShowDef((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFulu(@Nullable cn.telleto.android.digitize.pojo.FuluIndexInfo Fulu) {
        this.mFulu = Fulu;
        synchronized(this) {
            // Bit 0x2 marks fulu; executeBindings tests it through mask 0x12.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setAuth(@Nullable Boolean Auth) {
        this.mAuth = Auth;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setShowDef(@Nullable Boolean ShowDef) {
        this.mShowDef = ShowDef;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both observe under one lifecycle.
        includeItemLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is handled; any other id is declined.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeItemLayout((cn.telleto.android.digitize.databinding.ItemFuluIndexLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeItemLayout(cn.telleto.android.digitize.databinding.ItemFuluIndexLayoutBinding IncludeItemLayout, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x1 only records that the child changed; no mask in executeBindings
                    // tests it, since executeBindingsOn at the end runs the child's own pending
                    // work.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during this pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.telleto.android.digitize.pojo.BianxiWordInfo fuluBianxiWord = null;
        cn.telleto.android.digitize.pojo.FuluIndexInfo fulu = mFulu;
        java.lang.Boolean auth = mAuth;
        java.lang.Boolean showDef = mShowDef;

        // Example: after only setFulu the flags are 0x2, so mask 0x12 matches and the info is
        // pushed while the 0x18 and 0x14 branches are skipped; a null fulu pushes null.
        if ((dirtyFlags & 0x12L) != 0) {

                if (fulu != null) {
                    // read fulu.bianxiWord
                    fuluBianxiWord = fulu.getBianxiWord();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.includeItemLayout.setShowDef(showDef);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.includeItemLayout.setAuth(auth);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            this.includeItemLayout.setInfo(fuluBianxiWord);
        }
        // Runs the child's pending bindings now, so its views match these values within the same
        // pass.
        executeBindingsOn(includeItemLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeItemLayout
        flag 1 (0x2L): fulu
        flag 2 (0x4L): auth
        flag 3 (0x8L): showDef
        flag 4 (0x10L): null
    flag mapping end*/
}
