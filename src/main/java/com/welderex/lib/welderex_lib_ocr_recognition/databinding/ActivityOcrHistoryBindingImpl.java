/*
 * Concrete data binding for the OCR history screen. The public constructor maps the inflated tree
 * into a ten-slot array. The private constructor casts each slot to its view type and hands the
 * views to the base class. A single dirty-flag word then tracks whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, and executeBindings takes and clears it under the
 * same lock that hasPendingBindings reads.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.activity_ocr_history: the title bar (back, edit, delete and the auto-save
 * switch), the grid of saved recognitions with its empty view, and the edit bar.
 */
public class ActivityOcrHistoryBindingImpl extends ActivityOcrHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers must match the cast order in the private constructor: slot 1 becomes the
        // first view argument after the field count, and slot 9 becomes the last.
        sViewsWithIds.put(R.id.btn_action, 1);
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.btn_edit_action, 3);
        sViewsWithIds.put(R.id.iv_edit, 4);
        sViewsWithIds.put(R.id.layout_edit_bar, 5);
        sViewsWithIds.put(R.id.layout_empty, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.switch_auto_save, 8);
        sViewsWithIds.put(R.id.tv_select_all, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityOcrHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 10: slot 0 for the root plus the nine ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityOcrHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because this binding observes no fields, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.SwitchCompat) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Runs only after every view field is assigned, so the rebind it requests sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; any nonzero value keeps hasPendingBindings true until
                // executeBindings clears it.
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
        boolean variableSet = true;
        // Returns false for every variable id, telling callers the layout accepted none.
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen together under the lock, so hasPendingBindings turns
            // false as soon as this runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No binding expressions: the views are set up by the activity.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
