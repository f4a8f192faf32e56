/*
 * Keeps the category text view in step with the item string. setItem and invalidateAll set dirty
 * bits under the lock and request a rebind. executeBindings takes and clears the bits and, if
 * either is set, writes the string into the view. The string is a plain value, so no observers are
 * registered and onFieldChange never reports a change.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.layout_chengyu_category_item: one category of a special column (item, its name).
 */
public class LayoutChengyuCategoryItemBindingImpl extends LayoutChengyuCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root is the bound text view, found by its layout tag.
        sViewsWithIds = null;
    }

    public LayoutChengyuCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root, which is also the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private LayoutChengyuCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.tvCategoryName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and 0x1 marks a new item.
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
        // 21 is the item variable id, matching the notifyPropertyChanged call in setItem.
        if (21 == variableId) {
            setItem((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable String Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mItem is read after the bits are cleared, and setItem stores the string before it sets
        // its bit. A setItem racing with this rebind therefore either lands in this pass or sets
        // the bit again for the next one.
        String item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // Mask 0x3 covers both a new item and a full refresh; a null item reaches the adapter
            // as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCategoryName, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
