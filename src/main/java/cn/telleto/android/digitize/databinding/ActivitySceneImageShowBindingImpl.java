/*
 * Carries out the scene picture screen's bindings. The constructor maps the layout's views into
 * slots, stores them and marks everything dirty. Each setter stores its value, sets a dirty bit
 * and asks for a rebind. executeBindings later takes and clears the bits under the same lock and
 * updates only the views whose inputs changed. The view model's sceneInfo live data is watched as
 * local field 0, so a new value posted there also sets a bit and causes a rebind.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import androidx.lifecycle.MutableLiveData;
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel;
import cn.telleto.android.digitize.pojo.SceneImageRectInfo;
import welderex.app.SceneImageItemBinder;

/**
 * Binding for R.layout.activity_scene_image_show: the zoomable scene picture with its close and
 * list buttons, the word list (adapter, filled from vm.sceneInfo) with the definition, and the
 * loading and reload views.
 */
public class ActivitySceneImageShowBindingImpl extends ActivitySceneImageShowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.image_content, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.iv_list, 3);
        sViewsWithIds.put(R.id.ll_loading, 4);
        sViewsWithIds.put(R.id.ll_scene_words, 5);
        sViewsWithIds.put(R.id.rv_scene_words, 6);
        sViewsWithIds.put(R.id.tv_loading, 7);
        sViewsWithIds.put(R.id.tv_reload, 8);
        sViewsWithIds.put(R.id.tv_scene_def, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySceneImageShowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of slots: the root plus the nine ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivitySceneImageShowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single live data registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.welderex.image.zoom.ui.WelderexZoomImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root loses its layout tag and setRootTag links it to this binding. Starting fully
        // dirty then makes the first pass fill every view even if no variable is ever set.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing replaces any partial bits with the full-refresh
                // bit, which every mask in executeBindings includes.
                mDirtyFlags = 0x10L;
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
        // Variable id 51 goes to setVm, 1 to setAdapter and 7 to setClick. Any other id returns
        // false, so the caller knows the variable does not belong to this layout.
        if (51 == variableId) {
            setVm((SceneImageViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((SceneImageItemBinder) variable);
        }
        else if (7 == variableId) {
            setClick((Object) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SceneImageViewModel Vm) {
        this.mVm = Vm;
        // The bit is set under the lock so it cannot be lost to executeBindings clearing the flags
        // at the same moment.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable SceneImageItemBinder Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable Object Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of an observed live data (BR._all) marks its bit.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 1) {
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
            // The flags are copied and zeroed under the lock, so a change that arrives during this
            // pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SceneImageViewModel vm = mVm;
        SceneImageItemBinder adapter = mAdapter;
        SceneImageRectInfo.SceneImageDataInfo sceneInfo = null;

        // 0x1 vm.sceneInfo, 0x2 vm, 0x4 adapter, 0x8 click, 0x10 everything.
        if ((dirtyFlags & 0x17L) != 0) {
            // Registering again on each vm change moves the observer to the new view model's live
            // data and drops it from the old one. With a null vm the registration is removed and
            // sceneInfo stays null.
            MutableLiveData<SceneImageRectInfo.SceneImageDataInfo> sceneInfoLive = vm != null ? vm.getSceneInfo() : null;
            updateLiveDataRegistration(0, sceneInfoLive);
            sceneInfo = sceneInfoLive != null ? sceneInfoLive.getValue() : null;
        }
        if ((dirtyFlags & 0x17L) != 0) {
            // Example: calling only setAdapter gives 0x4, which matches 0x17 but not 0x13. The
            // list gets the new adapter and data, while the definition text is left alone.
            this.rvSceneWords.setAdapter(adapter);
            if (adapter != null) {
                // The data list comes from the same sceneInfo read above; a null vm or unset value
                // passes null to setDataList.
                adapter.setDataList(sceneInfo != null ? sceneInfo.getList() : null);
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSceneDef, sceneInfo != null ? sceneInfo.getDef() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
