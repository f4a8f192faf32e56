/*
 * Binds the views of a VIP member screen layout to a CouponViewModel, copying seven LiveData
 * values into text and visibility. Each LiveData change, the view model being replaced, or a full
 * invalidation sets its own bit in mDirtyFlags and asks for a rebind. executeBindings then takes
 * and clears those bits under the lock, reads only the LiveData whose bits are set, and updates
 * only the views that depend on them. The local field ids 0 to 6 link three things: the observer
 * registrations made in executeBindings, the cases in onFieldChange, and the dirty bits 0x1 to
 * 0x40.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.framework.repo.network.pojo.GenCouponBean;

import welderex.app.CouponViewModel;
import welderex.app.TextViewBindings;
import welderex.app.VisibilityBindings;

/**
 * Bits 0x1 to 0x40 mark the seven LiveData fields, 0x80 marks a new view model, and 0x100 marks a
 * full invalidation; 0x1ff covers all nine.
 */
public class FragmentLayoutVipMemberBindingImpl extends FragmentLayoutVipMemberBinding {

    /**
     * This layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view resource ids to their slots in the bindings array, for views that have an id but
     * no binding expression; slots 1 to 9 are not listed here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // A slot number must match the index the private constructor reads, so index 22 must hold
        // the AppMemberServicePolicyView cast there.
        sViewsWithIds.put(R.id.ll_user_icon, 10);
        sViewsWithIds.put(R.id.iv_user_icon, 11);
        sViewsWithIds.put(R.id.tv_user_info, 12);
        sViewsWithIds.put(R.id.tv_user_mobile, 13);
        sViewsWithIds.put(R.id.iv_vip_logo, 14);
        sViewsWithIds.put(R.id.tv_user_vip_info, 15);
        sViewsWithIds.put(R.id.tv_user_vip_deadline, 16);
        sViewsWithIds.put(R.id.ll_pay_content, 17);
        sViewsWithIds.put(R.id.ll_select_pay_type, 18);
        sViewsWithIds.put(R.id.iv_select_pay_type, 19);
        sViewsWithIds.put(R.id.tv_select_pay_type, 20);
        sViewsWithIds.put(R.id.iv_pay_type_arrow, 21);
        sViewsWithIds.put(R.id.content_member_service_policy, 22);
        sViewsWithIds.put(R.id.iv_purchase_promotion_container, 23);
        sViewsWithIds.put(R.id.tv_purchase_commit, 24);
        sViewsWithIds.put(R.id.tv_copyright_title, 25);
        sViewsWithIds.put(R.id.tv_member_right, 26);
        sViewsWithIds.put(R.id.tv_member_server_privacy, 27);
    }

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    /**
     * Inflation entry point: scans the root into a 28-slot array, which gives indices 0 to 27,
     * then hands the array to the private constructor.
     */
    public FragmentLayoutVipMemberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Unpacks the mapped views into the fields of the base class; each index must agree with
     * sViewsWithIds and with the layout's binding tags.
     */
    private FragmentLayoutVipMemberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed to the base class is the number of observable local fields, matching the
        // ids 0 to 6 that onFieldChange handles.
        super(bindingComponent, root, 7
            , (android.widget.RelativeLayout) bindings[7]
            , (com.welderex.policy.ui.AppMemberServicePolicyView) bindings[22]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[18]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // Clearing the tags that mapBindings used to find the bound views returns them to their
        // normal untagged state.
        this.contentLimitTimePrompt.setTag(null);
        this.llMemberRight.setTag(null);
        // The root ScrollView has no field in the base class, so this class keeps it itself.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.rlAccountInfo.setTag(null);
        this.tvBroadcast.setTag(null);
        this.tvFakePriceUnit.setTag(null);
        this.tvLimitTimePrompt.setTag(null);
        this.tvMemberTitle.setTag(null);
        this.tvPayFakePrice.setTag(null);
        this.tvPayPrice.setTag(null);
        // The root tag is set before invalidateAll so the first bind already finds this binding on
        // the root.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with only the full-invalidation bit
        // 0x100. The view model bit is set later by setVm.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is in every mask that executeBindings tests, so the next pass rereads
                // every LiveData and also sets the static texts.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags are checked, since this layout includes no child bindings.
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
        // 51 is the same id setVm sends to notifyPropertyChanged; any other id leaves this binding
        // unchanged and returns false.
        if (51 == variableId) {
            setVm((CouponViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable CouponViewModel Vm) {
        // The field is assigned before the bit is set, so any bind that sees 0x80 reads the new
        // view model.
        this.mVm = Vm;
        synchronized(this) {
            // 0x80 appears in all seven LiveData masks, so a new view model makes the next pass
            // re-read and re-register every LiveData.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index that updateLiveDataRegistration used for that LiveData, so
        // each case marks only the views fed by that one field.
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowMemberRight((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmUserFixedPrice((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmShowAccountView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmPriceInfoData((androidx.lifecycle.MutableLiveData<cn.telleto.android.digitize.pojo.HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo>) object, fieldId);
            case 4 :
                return onChangeVmLimitTimePurchaseCouponName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmPriceActivateBroadcastText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmLimitTimePurchaseInfo((androidx.lifecycle.MutableLiveData<GenCouponBean>) object, fieldId);
        }
        // An id outside 0 to 6 does not belong to this binding, so nothing is marked dirty and
        // false tells the caller no rebind is needed.
        return false;
    }
    private boolean onChangeVmShowMemberRight(androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowMemberRight, int fieldId) {
        // Only fieldId 0 sets the bit; any other id is ignored and returns false, the same as in
        // the six handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserFixedPrice(androidx.lifecycle.MutableLiveData<java.lang.String> vmUserFixedPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowAccountView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowAccountView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceInfoData(androidx.lifecycle.MutableLiveData<cn.telleto.android.digitize.pojo.HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo> vmPriceInfoData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLimitTimePurchaseCouponName(androidx.lifecycle.MutableLiveData<java.lang.String> vmLimitTimePurchaseCouponName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceActivateBroadcastText(androidx.lifecycle.MutableLiveData<java.lang.String> vmPriceActivateBroadcastText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLimitTimePurchaseInfo(androidx.lifecycle.MutableLiveData<GenCouponBean> vmLimitTimePurchaseInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, and the work is done on the copy. A
        // change that arrives during this pass sets a new bit and leads to another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read into a local once, so every section below works from the same
        // instance even if setVm runs during the pass.
        CouponViewModel vm = mVm;
        int vmShowMemberRightVisibility = 0;
        java.lang.String vmUserFixedPriceGetValue = null;
        int vmShowAccountViewVisibility = 0;
        int vmLimitTimePurchaseInfoVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmShowMemberRight = null;
        java.lang.Boolean vmShowMemberRightValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmUserFixedPrice = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmShowAccountView = null;
        java.lang.Boolean vmShowAccountViewValue = null;
        androidx.lifecycle.LiveData<cn.telleto.android.digitize.pojo.HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo> vmPriceInfoData = null;
        cn.telleto.android.digitize.pojo.HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo vmPriceInfoDataGetValue = null;
        java.lang.String vmPriceInfoDataPriceOriginalText = null;
        java.lang.String vmPriceInfoDataPriceInfoColor = null;
        boolean vmPriceInfoDataPriceOriginalTextNotNull = false;
        androidx.lifecycle.LiveData<java.lang.String> vmLimitTimePurchaseCouponName = null;
        java.lang.String vmLimitTimePurchaseCouponNameGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmPriceActivateBroadcastText = null;
        java.lang.String vmPriceActivateBroadcastTextGetValue = null;
        androidx.lifecycle.LiveData<GenCouponBean> vmLimitTimePurchaseInfo = null;
        GenCouponBean vmLimitTimePurchaseInfoGetValue = null;

        // Example: if only showAccountView changes, dirtyFlags is 0x4. Then 0x4 & 0x184 is nonzero
        // and that section runs, while 0x4 & 0x190 and the other masks give zero and are skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


                // Runs when the showMemberRight bit 0x1, the view model bit, or a full
                // invalidation is set.
                if ((dirtyFlags & 0x181L) != 0) {
                        if(vm != null) {
                                vmShowMemberRight = vm.showMemberRight;
                        }
                        // Registers the current LiveData, or null when there is no view model,
                        // under local field 0, so its later changes reach onFieldChange case 0.
                        updateLiveDataRegistration(0, vmShowMemberRight);

                        if(vmShowMemberRight != null) {
                                vmShowMemberRightValue = vmShowMemberRight.getValue();
                        }
                        // safeUnbox turns a null Boolean into false, so a missing view model or an
                        // unset value hides the view instead of throwing.
                        boolean vmShowMemberRightUnboxed = ViewDataBinding.safeUnbox(vmShowMemberRightValue);
                    if((dirtyFlags & 0x181L) != 0) {
                        if(vmShowMemberRightUnboxed) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // true gives VISIBLE and false gives GONE, so a hidden member-rights block
                        // takes up no layout space.
                        vmShowMemberRightVisibility = vmShowMemberRightUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Reads the displayed price only when bit 0x2, 0x80 or 0x100 is set; with no view
                // model the text is set to null.
                if ((dirtyFlags & 0x182L) != 0) {
                        if(vm != null) {
                                vmUserFixedPrice = vm.userFixedPrice;
                        }
                        updateLiveDataRegistration(1, vmUserFixedPrice);

                        if(vmUserFixedPrice != null) {
                                vmUserFixedPriceGetValue = vmUserFixedPrice.getValue();
                        }
                }
                if ((dirtyFlags & 0x184L) != 0) {
                        if(vm != null) {
                                vmShowAccountView = vm.showAccountView;
                        }
                        updateLiveDataRegistration(2, vmShowAccountView);

                        if(vmShowAccountView != null) {
                                vmShowAccountViewValue = vmShowAccountView.getValue();
                        }
                        // The account row follows the same rule as the member-rights block: null
                        // or false gives GONE.
                        boolean vmShowAccountViewUnboxed = ViewDataBinding.safeUnbox(vmShowAccountViewValue);
                    if((dirtyFlags & 0x184L) != 0) {
                        if(vmShowAccountViewUnboxed) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        vmShowAccountViewVisibility = vmShowAccountViewUnboxed ? android.view.View.VISIBLE : android.view.View.GONE;
                }
                // Both the original price text and the color come from the one priceInfoData
                // value, so they are always refreshed together.
                if ((dirtyFlags & 0x188L) != 0) {
                        if(vm != null) {
                                vmPriceInfoData = vm.priceInfoData;
                        }
                        updateLiveDataRegistration(3, vmPriceInfoData);

                        if(vmPriceInfoData != null) {
                                vmPriceInfoDataGetValue = vmPriceInfoData.getValue();
                        }
                        // A null price info leaves the original text and the color null, which
                        // then hides the struck-through price views below.
                        if(vmPriceInfoDataGetValue != null) {
                                vmPriceInfoDataPriceOriginalText = vmPriceInfoDataGetValue.getPriceOriginalText();
                                vmPriceInfoDataPriceInfoColor = vmPriceInfoDataGetValue.getPriceInfoColor();
                        }


                        // Only null counts as missing here; an empty string still makes the
                        // original-price views visible.
                        vmPriceInfoDataPriceOriginalTextNotNull = (vmPriceInfoDataPriceOriginalText) != (null);
                }
                if ((dirtyFlags & 0x190L) != 0) {
                        if(vm != null) {
                                vmLimitTimePurchaseCouponName = vm.limitTimePurchaseCouponName;
                        }
                        updateLiveDataRegistration(4, vmLimitTimePurchaseCouponName);

                        if(vmLimitTimePurchaseCouponName != null) {
                                vmLimitTimePurchaseCouponNameGetValue = vmLimitTimePurchaseCouponName.getValue();
                        }
                }
                if ((dirtyFlags & 0x1a0L) != 0) {
                        if(vm != null) {
                                vmPriceActivateBroadcastText = vm.priceActivateBroadcastText;
                        }
                        updateLiveDataRegistration(5, vmPriceActivateBroadcastText);

                        if(vmPriceActivateBroadcastText != null) {
                                vmPriceActivateBroadcastTextGetValue = vmPriceActivateBroadcastText.getValue();
                        }
                }
                // The limited-time container is shown only when the coupon value is non-null; none
                // of its fields are read.
                if ((dirtyFlags & 0x1c0L) != 0) {
                        if(vm != null) {
                                vmLimitTimePurchaseInfo = vm.limitTimePurchaseInfo;
                        }
                        updateLiveDataRegistration(6, vmLimitTimePurchaseInfo);

                        if(vmLimitTimePurchaseInfo != null) {
                                vmLimitTimePurchaseInfoGetValue = vmLimitTimePurchaseInfo.getValue();
                        }

                        boolean vmLimitTimePurchaseInfoNotNull = (vmLimitTimePurchaseInfoGetValue) != (null);
                    if((dirtyFlags & 0x1c0L) != 0) {
                        if(vmLimitTimePurchaseInfoNotNull) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        vmLimitTimePurchaseInfoVisibility = vmLimitTimePurchaseInfoNotNull ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
        // Applies results in a fixed order, and each block tests the same mask that computed its
        // value, so no view receives a value that was not read in this pass.
        if ((dirtyFlags & 0x190L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLimitTimePrompt, vmLimitTimePurchaseCouponNameGetValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.contentLimitTimePrompt.setVisibility(vmLimitTimePurchaseInfoVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayPrice, vmUserFixedPriceGetValue);
        }
        // Runs only on full invalidation, because these texts depend on resources and not on the
        // view model.
        if ((dirtyFlags & 0x100L) != 0) {

            TextViewBindings.setDeleteLine(this.tvFakePriceUnit);
            // The title format comes from title_rights_explanation_cn and is filled with app_name.
            // Both are read through the view's own resources.
            TextViewBindings.setFormattedText(this.tvMemberTitle, this.tvMemberTitle.getResources().getString(R.string.title_rights_explanation_cn), this.tvMemberTitle.getResources().getString(R.string.app_name));
            TextViewBindings.setDeleteLine(this.tvPayFakePrice);
        }
        // Shows or hides the account row with the visibility worked out from showAccountView
        // above.
        if ((dirtyFlags & 0x184L) != 0) {

            this.rlAccountInfo.setVisibility(vmShowAccountViewVisibility);
        }
        // tvBroadcast is written by two sections: its color comes from priceInfoData here, and its
        // text comes from the broadcast text under mask 0x1a0.
        if ((dirtyFlags & 0x188L) != 0) {

            // The color string comes from getPriceInfoColor on the current price info, and is null
            // when that info is null.
            TextViewBindings.setHtmlColor(this.tvBroadcast, vmPriceInfoDataPriceInfoColor);
            VisibilityBindings.setVisible(this.tvFakePriceUnit, vmPriceInfoDataPriceOriginalTextNotNull);
            VisibilityBindings.setVisible(this.tvPayFakePrice, vmPriceInfoDataPriceOriginalTextNotNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPayFakePrice, vmPriceInfoDataPriceOriginalText);
        }
        // Sets the broadcast line as HTML text from priceActivateBroadcastText; a null value is
        // passed through unchanged.
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindings.setHtmlText(this.tvBroadcast, vmPriceActivateBroadcastTextGetValue);
        }
        // This is the last visibility update; it shows or hides the member-rights layout with the
        // value worked out from showMemberRight.
        if ((dirtyFlags & 0x181L) != 0) {

            this.llMemberRight.setVisibility(vmShowMemberRightVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
