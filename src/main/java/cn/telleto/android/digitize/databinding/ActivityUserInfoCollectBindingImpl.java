/*
 * Connects the user information page to its view model through a dirty-bit scheme. Setters and
 * live data callbacks set bits in mDirtyFlags, and requestRebind schedules a pass. executeBindings
 * takes and clears the bits, then updates only the lists and button whose masks overlap them. Four
 * live data of the view model are watched as local fields 0 to 3, so posting new options or a new
 * submitting state updates the page with no setter call. The role list reads getStageLabels
 * directly and is not watched, so it changes only when vm, roleAdapter or a full refresh marks it.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import welderex.app.LabelAdapter;
import welderex.app.UserLabelViewModel;

/**
 * Puts the adapters on the four lists and follows the view model: the roles always show, the
 * school stages, grades and majors show while the model offers them (a null or empty list hides
 * its row), and the button is enabled while isSubmitting is true.
 */
public class ActivityUserInfoCollectBindingImpl extends ActivityUserInfoCollectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every bound view is found by its id; slot 0 is the root, found by its layout tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_info_close, 1);
        sViewsWithIds.put(R.id.materialButton, 2);
        sViewsWithIds.put(R.id.rv_user_role_first, 3);
        sViewsWithIds.put(R.id.rv_user_role_second, 4);
        sViewsWithIds.put(R.id.rv_user_role_third, 5);
        sViewsWithIds.put(R.id.rv_user_role_fourth, 6);
        sViewsWithIds.put(R.id.sv_user_role_root, 7);
        sViewsWithIds.put(R.id.tv_user_role_subhint, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserInfoCollectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root in slot 0 and the eight ids from sViewsWithIds in slots 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoCollectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed fields: stageOptions 0, gradeOptions 1, subjectOptions 2, isSubmitting 3.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root loses its layout tag, setRootTag links it to this binding, and invalidateAll
        // schedules the first full pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-refresh bit.
                mDirtyFlags = 0x200L;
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
        // Each variable id maps to one setter. An unknown id leaves every field untouched and
        // returns false.
        if (51 == variableId) {
            setVm((UserLabelViewModel) variable);
        }
        else if (33 == variableId) {
            setRoleAdapter((LabelAdapter) variable);
        }
        else if (6 == variableId) {
            setChildAdapter((LabelAdapter) variable);
        }
        else if (17 == variableId) {
            setGradeAdapter((LabelAdapter) variable);
        }
        else if (25 == variableId) {
            setMajorAdapter((LabelAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable UserLabelViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Each setter owns one bit, here 0x10. It is set under the lock so a concurrent
            // executeBindings cannot erase it before the pass sees it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
    @Override
    public void setRoleAdapter(@Nullable LabelAdapter RoleAdapter) {
        this.mRoleAdapter = RoleAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }
    @Override
    public void setChildAdapter(@Nullable LabelAdapter ChildAdapter) {
        this.mChildAdapter = ChildAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setGradeAdapter(@Nullable LabelAdapter GradeAdapter) {
        this.mGradeAdapter = GradeAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setMajorAdapter(@Nullable LabelAdapter MajorAdapter) {
        this.mMajorAdapter = MajorAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change of an observed live data (BR._all) marks its bit: 0x1, 0x2, 0x4 or 0x8.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized(this) {
                    // localFieldId is the slot given to updateLiveDataRegistration, so a change in
                    // slot 2 (subjectOptions) sets 0x4.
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
            // Flags are taken and reset together, so changes during the pass set fresh bits and
            // trigger another pass.
            mDirtyFlags = 0;
        }
        UserLabelViewModel vm = mVm;
        LabelAdapter roleAdapter = mRoleAdapter;
        LabelAdapter childAdapter = mChildAdapter;
        LabelAdapter gradeAdapter = mGradeAdapter;
        LabelAdapter majorAdapter = mMajorAdapter;
        List<String> stageOptions = null;
        List<String> gradeOptions = null;
        List<String> subjectOptions = null;
        Boolean isSubmitting = null;

        // 0x3ff is every bit, so any change reads all four live data again. This keeps the
        // observers on the current vm's live data; a null vm unregisters them and leaves every
        // value null.
        if ((dirtyFlags & 0x3ffL) != 0) {
            MutableLiveData<List<String>> stageLive = vm != null ? vm.getStageOptions() : null;
            MutableLiveData<List<String>> gradeLive = vm != null ? vm.getGradeOptions() : null;
            MutableLiveData<List<String>> subjectLive = vm != null ? vm.getSubjectOptions() : null;
            MutableLiveData<Boolean> submittingLive = vm != null ? vm.isSubmitting() : null;
            updateLiveDataRegistration(0, stageLive);
            updateLiveDataRegistration(1, gradeLive);
            updateLiveDataRegistration(2, subjectLive);
            updateLiveDataRegistration(3, submittingLive);
            stageOptions = stageLive != null ? stageLive.getValue() : null;
            gradeOptions = gradeLive != null ? gradeLive.getValue() : null;
            subjectOptions = subjectLive != null ? subjectLive.getValue() : null;
            isSubmitting = submittingLive != null ? submittingLive.getValue() : null;
        }
        // Each mask combines one view's inputs with the full-refresh bit. For 0x230 that is vm
        // 0x10, roleAdapter 0x20 and 0x200.
        if ((dirtyFlags & 0x230L) != 0) {
            this.rvUserRoleFirst.setAdapter(roleAdapter);
            if (roleAdapter != null && vm != null) {
                // With a null vm the adapter is still installed but receives no new items.
                roleAdapter.setItems(vm.getStageLabels());
            }
        }
        // 0x251 is stageOptions 0x1, vm 0x10, childAdapter 0x40 and 0x200. For example, posting a
        // new stage list sets only 0x1, which leaves the first, third and fourth lists and the
        // button unchanged.
        if ((dirtyFlags & 0x251L) != 0) {
            this.rvUserRoleSecond.setAdapter(childAdapter);
            if (childAdapter != null) {
                childAdapter.setItems(stageOptions);
            }
            // Visibility is decided from the options alone. A list is hidden on null or empty data
            // even while its adapter is set, and shown when items exist even if no adapter was
            // supplied.
            this.rvUserRoleSecond.setVisibility(stageOptions == null || stageOptions.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // 0x292 covers gradeOptions 0x2, vm, gradeAdapter 0x80 and the full refresh.
        if ((dirtyFlags & 0x292L) != 0) {
            this.rvUserRoleThird.setAdapter(gradeAdapter);
            if (gradeAdapter != null) {
                gradeAdapter.setItems(gradeOptions);
            }
            this.rvUserRoleThird.setVisibility(gradeOptions == null || gradeOptions.isEmpty() ? View.GONE : View.VISIBLE);
        }
        // 0x314 covers subjectOptions 0x4, vm, majorAdapter 0x100 and the full refresh.
        if ((dirtyFlags & 0x314L) != 0) {
            this.rvUserRoleFourth.setAdapter(majorAdapter);
            if (majorAdapter != null) {
                majorAdapter.setItems(subjectOptions);
            }
            this.rvUserRoleFourth.setVisibility(subjectOptions == null || subjectOptions.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x218L) != 0) {
            // The mask 0x218 is isSubmitting 0x8, vm and the full refresh. Boolean.TRUE.equals
            // turns a null value, from a null vm or an unset live data, into false without
            // unboxing.
            this.materialButton.setEnabled(Boolean.TRUE.equals(isSubmitting));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.stageOptions
        flag 1 (0x2L): vm.gradeOptions
        flag 2 (0x4L): vm.subjectOptions
        flag 3 (0x8L): vm.isSubmitting
        flag 4 (0x10L): vm
        flag 5 (0x20L): roleAdapter
        flag 6 (0x40L): childAdapter
        flag 7 (0x80L): gradeAdapter
        flag 8 (0x100L): majorAdapter
        flag 9 (0x200L): null
    flag mapping end*/
    //end
}
