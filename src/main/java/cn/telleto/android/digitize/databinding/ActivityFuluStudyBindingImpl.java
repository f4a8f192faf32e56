/*
 * Tracks a dirty bit per input and rebinds only what changed. The search row follows the view
 * model's result state, which is observed in slot 0 and registered anew whenever its branch runs.
 * The toolbar follows the config live data in slot 1, which is registered when set. Setters and
 * live-data callbacks only set bits and request a rebind. executeBindings takes and clears the
 * bits under the lock, updates the two views and then runs the toolbar's own pass.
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

import kotlin.Pair;

import welderex.app.WordSearchViewModel2;

/**
 * Hands the config's current toolbar to the included toolbar, and shows the search row while the
 * first of vm.resultState is true (search active).
 */
public class ActivityFuluStudyBindingImpl extends ActivityFuluStudyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The toolbar is included straight under the root: slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 0, the root, carries the toolbar's include tag; the toolbar binding fills
        // bindings[1].
        sIncludes.setIncludes(0,
            new String[] {"layout_binding_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_binding_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.delete_input_btn, 2);
        sViewsWithIds.put(R.id.input_cancel_btn, 3);
        sViewsWithIds.put(R.id.search_input_layout, 4);
        sViewsWithIds.put(R.id.tab_fulu, 5);
        sViewsWithIds.put(R.id.tv_search_content, 6);
        sViewsWithIds.put(R.id.vp_fulu_pager, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFuluStudyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 8 slots: the root, the toolbar, then the six id views in the table's
        // order, which the casts below follow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityFuluStudyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: vm.resultState 0, config 1.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[2]
            , (LayoutBindingToolbarBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[7]
            );
        // Clears the root's marker tag; setRootTag then stores this binding on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit 0x8 in place of the all-ones start value, so the first
        // pass updates both views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit.
                mDirtyFlags = 0x8L;
        }
        // The toolbar is reset too, since its pass runs inside this one.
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
        // Id 51 selects vm and 9 selects config. Any other id returns false.
        if (51 == variableId) {
            setVm((WordSearchViewModel2) variable);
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
    public void setVm(@Nullable WordSearchViewModel2 Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks vm only; the new model's result state is looked up and observed in the next
            // pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setConfig(@Nullable MutableLiveData<BaseToolbarConfig> Config) {
        // Registering before storing moves the slot-1 observer to the new config, so later values
        // set bit 0x2.
        updateLiveDataRegistration(1, Config);
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar observes its own live data under the same owner.
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of an observed live data (BR._all) marks its bit: 0x1 or 0x2.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 2) {
            synchronized(this) {
                    // Slot 0 sets 0x1 and slot 1 sets 0x2.
                    mDirtyFlags |= (1L << localFieldId);
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a change during the pass sets a new bit for
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WordSearchViewModel2 vm = mVm;
        MutableLiveData<BaseToolbarConfig> config = mConfig;

        // 0xd is 0x1 result state, 0x4 vm and 0x8 full refresh.
        if ((dirtyFlags & 0xdL) != 0) {
            // A null vm yields null, which drops any observer held in slot 0.
            MutableLiveData<Pair<Boolean, String>> stateLive = vm != null ? vm.getResultState() : null;
            updateLiveDataRegistration(0, stateLive);
            Pair<Boolean, String> state = stateLive != null ? stateLive.getValue() : null;
            // Only the pair's first value counts; the second is not read here. For example, (true,
            // any text) shows the row, while a null pair or a first value that is false or null
            // hides it.
            boolean searching = state != null && Boolean.TRUE.equals(state.getFirst());
            this.searchInputLayout.setVisibility(searching ? View.VISIBLE : View.GONE);
        }
        // 0xa is config plus full refresh; a null config or a null value hands null to the
        // toolbar.
        if ((dirtyFlags & 0xaL) != 0) {
            this.includeToolbar.setToolbarConfig(config != null ? config.getValue() : null);
        }
        // The toolbar's pass runs last, after it has received its config.
        executeBindingsOn(includeToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.resultState
        flag 1 (0x2L): config
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
