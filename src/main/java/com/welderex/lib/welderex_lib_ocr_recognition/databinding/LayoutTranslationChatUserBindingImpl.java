/*
 * Implements the user chat message binding: the static table maps view ids to slots, mapBindings
 * fills a five-slot array from the root, and the constructor passes the views to the parent class.
 * Each setter stores its value, sets its dirty bit and requests a rebind. executeBindings
 * snapshots and clears the bits under the binding's lock and sets only the texts whose bit, or the
 * all-fields bit, is on.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.layout_translation_chat_user: a message of the user in the voice translation
 * chat, its text and its translation, each with a play button.
 */
public class LayoutTranslationChatUserBindingImpl extends LayoutTranslationChatUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is the slot in the bindings array that the private constructor casts back to
        // a view.
        sViewsWithIds.put(R.id.iv_voice_content, 1);
        sViewsWithIds.put(R.id.iv_voice_translate, 2);
        sViewsWithIds.put(R.id.tv_content, 3);
        sViewsWithIds.put(R.id.tv_translation, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutTranslationChatUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers the root in slot 0 plus the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutTranslationChatUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.welderex.widget.AppAudioPlayView) bindings[1]
            , (com.welderex.widget.AppAudioPlayView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag through which mapBindings found the root.
        this.mboundView0.setTag(null);
        // Links this binding to the root view so the library can return it for that view later.
        setRootTag(root);
        // Makes the first pass write both texts, whether or not any value has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the all-fields bit, included in both masks of executeBindings; plain
                // assignment is enough because it covers the per-field bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means executeBindings has not yet taken some set bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 10 goes to setContent and 49 to setTranslation, the ids those setters notify. Any
        // other id gets false, telling the caller the variable is not part of this layout.
        if (10 == variableId) {
            setContent((String) variable);
        }
        else if (49 == variableId) {
            setTranslation((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContent(@Nullable String Content) {
        // The value is stored before its bit is set, so the pass that bit starts sees the new
        // string.
        this.mContent = Content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setTranslation(@Nullable String Translation) {
        this.mTranslation = Translation;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so a field change never causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the bits in one locked step means a setter that runs afterwards
            // sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String content = mContent;
        String translation = mTranslation;

        // Worked example: after setTranslation alone the flags are 0x2. Then 0x2 & 0x5 is 0, so
        // tvContent is skipped, while 0x2 & 0x6 is nonzero, so tvTranslation is updated. After
        // invalidateAll (0x4) both are written.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, content);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTranslation, translation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
