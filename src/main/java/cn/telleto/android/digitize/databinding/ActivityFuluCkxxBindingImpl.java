/*
 * Tracks a dirty bit per input and rebinds only the views whose inputs changed. The view model's
 * two boolean live data sit in observer slots 0 and 1 and are registered anew whenever their
 * branch runs. The config live data sits in slot 2 and is registered when it is set. Setters and
 * callbacks only set bits and request a rebind. executeBindings reads and clears the bits under
 * the lock, updates the search row, the empty line, the pager and the toolbar, and finally runs
 * the toolbar's own pass.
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
import welderex.app.FuluCkxxPagerAdapter;
import welderex.app.SearchViewModel;

/**
 * Hands the config's current toolbar to the included toolbar, sets the pages' adapter, shows the
 * search row while vm.introInfo is true and the "nothing found" line while vm.emptyStateLiveData is.
 */
public class ActivityFuluCkxxBindingImpl extends ActivityFuluCkxxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The toolbar is included straight under the root: slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 0 is the root, which holds the toolbar's include tag; the toolbar binding lands in
        // bindings[1].
        sIncludes.setIncludes(0,
            new String[] {"layout_binding_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_binding_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.delete_input_btn, 2);
        sViewsWithIds.put(R.id.input_cancel_btn, 3);
        sViewsWithIds.put(R.id.search_input_layout, 4);
        sViewsWithIds.put(R.id.tv_empty, 5);
        sViewsWithIds.put(R.id.tv_search_content, 6);
        sViewsWithIds.put(R.id.vp_fulu_pager, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFuluCkxxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root, the toolbar, then the six views with ids in the order of the table
        // above. The casts in the next constructor rely on that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFuluCkxxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields: vm.introInfo 0, vm.emptyStateLiveData 1, config 2.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (LayoutBindingToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // The root keeps no binding marker in its tag; setRootTag then stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-refresh bit 0x40, so the first pass sets
        // every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit.
                mDirtyFlags = 0x40L;
        }
        // The toolbar is reset along with this binding because its pass runs inside this one.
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
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 51 goes to vm, 1 to adapter and 9 to config. Any other id is refused with false.
        if (51 == variableId) {
            setVm((SearchViewModel) variable);
        }
        else if (1 == variableId) {
            setAdapter((FuluCkxxPagerAdapter) variable);
        }
        else if (9 == variableId) {
            setConfig((MutableLiveData<BaseToolbarConfig>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SearchViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Only marks vm; its introInfo and emptyStateLiveData are looked up and observed in
            // the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable FuluCkxxPagerAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable MutableLiveData<BaseToolbarConfig> Config) {
        // Registering first moves the slot-2 observer to the new config, so values posted later
        // set bit 0x4 through onFieldChange.
        updateLiveDataRegistration(2, Config);
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of an observed live data (BR._all) marks its bit: 0x1, 0x2 or 0x4.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 3) {
            synchronized(this) {
                    // The slot decides the bit: 0 sets 0x1, 1 sets 0x2 and 2 sets 0x4.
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
            // Taking and clearing the bits inside the lock lets a change during the pass queue a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchViewModel vm = mVm;
        FuluCkxxPagerAdapter adapter = mAdapter;
        MutableLiveData<BaseToolbarConfig> config = mConfig;

        // 0x49 is 0x1 introInfo, 0x8 vm and 0x40 full refresh.
        if ((dirtyFlags & 0x49L) != 0) {
            MutableLiveData<Boolean> introLive = vm != null ? vm.getIntroInfo() : null;
            updateLiveDataRegistration(0, introLive);
            // Only an explicit true shows the row; a null vm, null live data or a null value all
            // hide it with GONE.
            boolean searching = introLive != null && Boolean.TRUE.equals(introLive.getValue());
            this.searchInputLayout.setVisibility(searching ? View.VISIBLE : View.GONE);
        }
        // 0x4a is 0x2 empty state, 0x8 vm and 0x40 full refresh. As with the search row, anything
        // but true hides the line.
        if ((dirtyFlags & 0x4aL) != 0) {
            MutableLiveData<Boolean> emptyLive = vm != null ? vm.getEmptyStateLiveData() : null;
            updateLiveDataRegistration(1, emptyLive);
            boolean empty = emptyLive != null && Boolean.TRUE.equals(emptyLive.getValue());
            this.tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
        // 0x50 is adapter plus full refresh, so a new vm or config leaves the pager's adapter as
        // it is.
        if ((dirtyFlags & 0x50L) != 0) {
            this.vpFuluPager.setAdapter(adapter);
        }
        // 0x44 is config plus full refresh; a null config or a null value hands null to the
        // toolbar.
        if ((dirtyFlags & 0x44L) != 0) {
            this.includeToolbar.setToolbarConfig(config != null ? config.getValue() : null);
        }
        // Runs the toolbar's pass after it got its config, so it binds the value just handed over.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.introInfo
        flag 1 (0x2L): vm.emptyStateLiveData
        flag 2 (0x4L): config
        flag 3 (0x8L): vm
        flag 4 (0x10L): adapter
        flag 5 (0x20L): unused
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
