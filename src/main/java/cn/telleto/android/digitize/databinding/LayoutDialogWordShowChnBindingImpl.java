/*
 * Concrete binding for the word popup. The public constructor has mapBindings fill an eight-slot
 * array, with the root found by its layout tag and seven views by the ids registered in the static
 * block, and hands slots 1 to 7 to the base class. With no variables and no observed fields,
 * invalidateAll and executeBindings only set and clear one dirty bit.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binds nothing: the dialog fills its headers and list itself.
 */
public class LayoutDialogWordShowChnBindingImpl extends LayoutDialogWordShowChnBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the other views by their ids.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's slot number decides which constructor cast receives it, so changing one means
        // changing both.
        sViewsWithIds.put(R.id.fab_close, 1);
        sViewsWithIds.put(R.id.ll_header_phrase, 2);
        sViewsWithIds.put(R.id.ll_header_word, 3);
        sViewsWithIds.put(R.id.recycle_view, 4);
        sViewsWithIds.put(R.id.tv_no_result, 5);
        sViewsWithIds.put(R.id.tv_parse, 6);
        sViewsWithIds.put(R.id.tv_word, 7);
    }

    public LayoutDialogWordShowChnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutDialogWordShowChnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        ((View) bindings[0]).setTag(null);
        // setRootTag marks the root with this binding, so the binding can be found again from the
        // view.
        setRootTag(root);
        // Schedules a first rebind; hasPendingBindings stays true until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to update, so the rebind only clears the pending bit.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
