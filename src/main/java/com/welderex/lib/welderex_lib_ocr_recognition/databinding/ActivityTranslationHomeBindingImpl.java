/*
 * Concrete data binding for the translation home screen. The public constructor maps the inflated
 * tree into a seventeen-slot array, and the private constructor casts each slot to its view type
 * for the base class. The bound root loses its layout tag and instead carries this binding. A
 * single dirty-flag word records pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it under the lock that hasPendingBindings also takes.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.activity_translation_home: the title bar, the camera entry card with its
 * guide, the chat, the recognised text and level bars, the hold-to-speak and release buttons, and
 * the input panel.
 */
public class ActivityTranslationHomeBindingImpl extends ActivityTranslationHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number here is the index the private constructor casts from, so reordering
        // these lines without reordering the casts would hand views to the wrong fields.
        sViewsWithIds.put(R.id.btn_home, 1);
        sViewsWithIds.put(R.id.btn_input, 2);
        sViewsWithIds.put(R.id.btn_option, 3);
        sViewsWithIds.put(R.id.btn_release, 4);
        sViewsWithIds.put(R.id.btn_speak, 5);
        sViewsWithIds.put(R.id.content_view, 6);
        sViewsWithIds.put(R.id.cv_input_content, 7);
        sViewsWithIds.put(R.id.layout_camera_guide, 8);
        sViewsWithIds.put(R.id.layout_container, 9);
        sViewsWithIds.put(R.id.layout_panel, 10);
        sViewsWithIds.put(R.id.rv_chat, 11);
        sViewsWithIds.put(R.id.tv_release_hint, 12);
        sViewsWithIds.put(R.id.tv_speech_text, 13);
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.tv_translation_button, 15);
        sViewsWithIds.put(R.id.visualizer_input, 16);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityTranslationHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one root slot plus the sixteen ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityTranslationHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 0 means no observable fields are registered, consistent with onFieldChange
        // always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.welderex.lib.ocr.widget.VisualizerView) bindings[16]
            );
        // Slot 0 holds the root, found through its layout tag rather than an id.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the layout marker now that the root is bound; setRootTag below
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the requested rebind runs against fully assigned view fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x1; hasPendingBindings tests for any nonzero value, so this one
                // bit is enough to report work pending.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Read under the same lock that invalidateAll and executeBindings use, so the
                // answer matches the latest flag write.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Always ends false, so setVariable rejects every variable id.
        variableSet = false;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen as one step under the lock, after which hasPendingBindings
            // reports false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No binding expressions: the views are set up by the activity.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
