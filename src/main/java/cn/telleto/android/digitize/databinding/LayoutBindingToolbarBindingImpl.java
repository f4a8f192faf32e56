/*
 * Reads five observable values from a BaseToolbarConfig and pushes them onto the back button, the
 * title and the first drawable button. Each value has its own dirty bit. setToolbarConfig and
 * invalidateAll set bits, and onFieldChange sets one when an observed field or LiveData changes.
 * executeBindings takes the bits under the lock, re-registers observers on the current config's
 * fields and updates only the views whose mask overlaps the bits it took.
 */
package cn.telleto.android.digitize.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import cn.telleto.android.digitize.pojo.BaseToolbarConfig;

/**
 * Follows the bound toolbar config: the title, the back button's click, and the first drawable
 * button's icon, click and visibility.
 */
public class LayoutBindingToolbarBindingImpl extends LayoutBindingToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views: slot 0 is the root (layout tag); the back button, title and button are binding_1..3.
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public LayoutBindingToolbarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, the root and three tagged children, all found by layout tag because no ids
        // are registered.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutBindingToolbarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five observed fields: title 0, drawableBtnOne 1, drawableBtnOneClick 2,
        // drawableBtnOneVisible 3, backClick 4.
        super(bindingComponent, root, 5);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tag that mapBindings used to find each view leaves that view's tag free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind finds all four views already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit.
                mDirtyFlags = 0x40L;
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
        // 48 is the variable id for toolbarConfig, the same one setToolbarConfig reports through
        // notifyPropertyChanged; any other id is left unset and returns false.
        if (48 == variableId) {
            setToolbarConfig((BaseToolbarConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setToolbarConfig(@Nullable BaseToolbarConfig ToolbarConfig) {
        this.mToolbarConfig = ToolbarConfig;
        synchronized(this) {
            // Bit 0x20 is part of every view mask below, so a new config, even null, refreshes all
            // five view properties.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of an observed field (BR._all) marks its bit: 0x1 to 0x10.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 5) {
            synchronized(this) {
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
        BaseToolbarConfig toolbarConfig = mToolbarConfig;
        String title = null;
        Drawable btnOne = null;
        View.OnClickListener btnOneClick = null;
        boolean btnOneVisible = false;
        View.OnClickListener backClick = null;

        // 0x7f covers every bit, so any pending change re-reads all five values, even when only
        // one view will be updated.
        if ((dirtyFlags & 0x7fL) != 0) {
            ObservableField<String> titleField = toolbarConfig != null ? toolbarConfig.getTitle() : null;
            MutableLiveData<Drawable> btnOneLive = toolbarConfig != null ? toolbarConfig.getDrawableBtnOne() : null;
            MutableLiveData<View.OnClickListener> btnOneClickLive = toolbarConfig != null ? toolbarConfig.getDrawableBtnOneClick() : null;
            ObservableBoolean btnOneVisibleField = toolbarConfig != null ? toolbarConfig.getDrawableBtnOneVisible() : null;
            MutableLiveData<View.OnClickListener> backClickLive = toolbarConfig != null ? toolbarConfig.getBackClick() : null;
            // Each registration slot number must equal the field's dirty-bit index. Re-registering
            // moves the observers from the previous config's fields to the current ones, or drops
            // them when the config is null.
            updateRegistration(0, titleField);
            updateLiveDataRegistration(1, btnOneLive);
            updateLiveDataRegistration(2, btnOneClickLive);
            updateRegistration(3, btnOneVisibleField);
            updateLiveDataRegistration(4, backClickLive);
            title = titleField != null ? titleField.get() : null;
            btnOne = btnOneLive != null ? btnOneLive.getValue() : null;
            btnOneClick = btnOneClickLive != null ? btnOneClickLive.getValue() : null;
            // A missing config or visibility field reads as false, which hides the button below.
            btnOneVisible = btnOneVisibleField != null && btnOneVisibleField.get();
            backClick = backClickLive != null ? backClickLive.getValue() : null;
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView1.setOnClickListener(backClick);
        }
        // Worked case: the title field changes and onFieldChange sets 0x1, so dirtyFlags is 0x1.
        // Then 0x1 & 0x61 is non-zero and the title is set, while 0x70, 0x62, 0x64 and 0x68 all
        // miss, so the other views are left alone.
        if ((dirtyFlags & 0x61L) != 0) {
            this.mboundView2.setText(title);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.mboundView3.setImageDrawable(btnOne);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.mboundView3.setOnClickListener(btnOneClick);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Uses GONE rather than INVISIBLE, so a hidden button takes no layout space.
            this.mboundView3.setVisibility(btnOneVisible ? View.VISIBLE : View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarConfig.title
        flag 1 (0x2L): toolbarConfig.drawableBtnOne
        flag 2 (0x4L): toolbarConfig.drawableBtnOneClick
        flag 3 (0x8L): toolbarConfig.drawableBtnOneVisible
        flag 4 (0x10L): toolbarConfig.backClick
        flag 5 (0x20L): toolbarConfig
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
