/*
 * Keeps one bit per input in mDirtyFlags and turns changes into view updates on the next rebind.
 * Setters and live-data callbacks only OR in a bit and call requestRebind. executeBindings then
 * takes and clears the bits under the lock and updates only the views whose mask it hits. The
 * query live data is observed in slot 0 and re-registered each time its branch runs, while the
 * config live data is registered in slot 1 as soon as it is set. The included toolbar is
 * invalidated, checked and executed together with this binding.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.telleto.android.digitize.pojo.BaseToolbarConfig;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import welderex.app.ContentPagerAdapter;
import welderex.app.WordSearchViewModel2;

/**
 * Puts the bound adapter on the pager, hands the config's current toolbar to the included toolbar,
 * and shows vm.queryLiveData (the "3/10" page counter) over the pager.
 */
public class ActivityCleanWebviewBindingBindingImpl extends ActivityCleanWebviewBindingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The toolbar is included straight under the root: slot 1; the counter is binding_2.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0 is the root, so the toolbar's include tag sits under the root and its binding
        // fills bindings[1].
        sIncludes.setIncludes(0,
            new String[] {"layout_binding_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_binding_toolbar});
        // Views with ids fill slots 3 to 5, after the root, the toolbar and the counter.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_fulu_web_content, 3);
        sViewsWithIds.put(R.id.toolbar_mask, 4);
        sViewsWithIds.put(R.id.vp_fulu_content_web, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ActivityCleanWebviewBindingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns 6 slots matching the numbers above; the
        // casts in the next constructor depend on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCleanWebviewBindingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: vm.queryLiveData 0, config 1.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (LayoutBindingToolbarBinding) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding markers from the tags of the root and the counter; setRootTag then
        // stores this binding on the root so bind can find it again.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones start value with the single full-refresh bit, so the first pass
        // updates every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit.
                mDirtyFlags = 0x10L;
        }
        // The toolbar is invalidated too, since its pass runs inside this one.
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because this binding runs the
        // toolbar's pass.
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids map to setters: 51 to vm, 9 to config and 1 to adapter. Any other id
        // returns false and changes nothing.
        if (51 == variableId) {
            setVm((WordSearchViewModel2) variable);
        }
        else if (9 == variableId) {
            setConfig((MutableLiveData<BaseToolbarConfig>) variable);
        }
        else if (1 == variableId) {
            setAdapter((ContentPagerAdapter) variable);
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
            // Only the vm bit is set; the new model's query live data is looked up and registered
            // in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable MutableLiveData<BaseToolbarConfig> Config) {
        // Registering before storing moves the observer off the old config, so values later posted
        // to the new one mark bit 0x2 through onFieldChange.
        updateLiveDataRegistration(1, Config);
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable ContentPagerAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the toolbar as well, so its own live data is observed under the same
        // lifecycle.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of an observed live data (BR._all) marks its bit: 0x1 or 0x2.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 2) {
            synchronized(this) {
                    // localFieldId is the slot number, so slot 0 sets 0x1 and slot 1 sets 0x2.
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
            // Copying and clearing under the lock means a change that arrives during the pass sets
            // a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WordSearchViewModel2 vm = mVm;
        MutableLiveData<BaseToolbarConfig> config = mConfig;
        ContentPagerAdapter adapter = mAdapter;

        // 0x15 is 0x1 query, 0x4 vm and 0x10 full refresh, so either a new vm or a new query value
        // reaches the counter. A null vm or a null value leaves the counter with no text.
        if ((dirtyFlags & 0x15L) != 0) {
            MutableLiveData<String> queryLive = vm != null ? vm.getQueryLiveData() : null;
            updateLiveDataRegistration(0, queryLive);
            this.mboundView2.setText(queryLive != null ? queryLive.getValue() : null);
        }
        // 0x12 is config plus full refresh; a null config or a null value hands null to the
        // toolbar.
        if ((dirtyFlags & 0x12L) != 0) {
            this.includeToolbar.setToolbarConfig(config != null ? config.getValue() : null);
        }
        // 0x18 is adapter plus full refresh, so the pager's adapter is left alone on vm or config
        // changes.
        if ((dirtyFlags & 0x18L) != 0) {
            this.vpFuluContentWeb.setAdapter(adapter);
        }
        // The toolbar's pass runs last, after it has received the config above.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.queryLiveData
        flag 1 (0x2L): config
        flag 2 (0x4L): vm
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
