/*
 * Binds a CouponViewModel to the large-landscape VIP member layout. The constructor collects 28
 * views into typed fields, and every later change only sets bits in mDirtyFlags and requests a
 * rebind. A new view model (setVm) or a change in one of its five observed LiveData fields
 * (onFieldChange) sets just the bits for the views that depend on it. executeBindings then turns
 * those bits into view updates. mDirtyFlags is shared between the setters and the bind pass, and
 * it is read or written only under the object lock.
 */
package cn.telleto.android.digitize.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.telleto.android.digitize.pojo.HomeModuleInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.welderex.framework.repo.network.pojo.GenCouponBean;
import com.welderex.policy.ui.AppMemberServicePolicyView;

import welderex.app.CouponViewModel;
import welderex.app.TextViewBindings;
import welderex.app.VisibilityBindings;

public class FragmentLayoutVipMemberBindingLargeLandImpl extends FragmentLayoutVipMemberBinding  {

    /**
     * There are no included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots 10–27 of the bindings array. Slots 0–9 are not listed here:
     * they hold the root ScrollView and the nine views whose properties executeBindings sets.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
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
    private final ScrollView scrollView;

    /**
     * mapBindings walks the root view once and fills a 28-slot array, one slot per view this
     * binding knows, which the private constructor then casts into typed fields.
     */
    public FragmentLayoutVipMemberBindingLargeLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the view expected at that position by the superclass constructor;
     * a wrong index gives a ClassCastException or silently binds the wrong view.
     */
    private FragmentLayoutVipMemberBindingLargeLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching the registration ids 0–4 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (RelativeLayout) bindings[7]
            , (AppMemberServicePolicyView) bindings[22]
            , (ImageView) bindings[21]
            , (FrameLayout) bindings[23]
            , (ImageView) bindings[19]
            , (ImageView) bindings[11]
            , (ImageView) bindings[14]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (CardView) bindings[10]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[25]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[24]
            , (TextView) bindings[20]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[16]
            , (TextView) bindings[15]
            );
        // Clears the tag of each view found without an id entry, now that the view is held in a
        // field.
        this.contentLimitTimePrompt.setTag(null);
        this.llMemberRight.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.rlAccountInfo.setTag(null);
        this.tvBroadcast.setTag(null);
        this.tvFakePriceUnit.setTag(null);
        this.tvLimitTimePrompt.setTag(null);
        this.tvMemberTitle.setTag(null);
        this.tvPayFakePrice.setTag(null);
        this.tvPayPrice.setTag(null);
        // setRootTag links the root view to this binding, then invalidateAll schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs flag 6 (0x40). Every group mask in executeBindings contains 0x40, so
     * this one bit forces all view groups plus the one-time text setup, and any earlier bits would
     * add nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // in a row collapse into one pass.
        requestRebind();
    }

    /**
     * Any non-zero bit means executeBindings still has work to do; this binding has no child
     * bindings to consult.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 51 is accepted and routed to setVm; any other id returns false, so the
     * caller knows it was not applied. A value of another type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // Sets flag 5 (0x20), which every group mask from 0x61 to 0x70 contains. The next pass
        // therefore re-reads all five LiveData fields from the new view model and moves the
        // observers onto them. Flag 6 is not set, so the strike-through and title setup are not
        // repeated.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        // Listeners for variable 51 are notified before the rebind is scheduled.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot passed to updateLiveDataRegistration in executeBindings (0 for
     * showMemberRight through 4 for limitTimePurchaseInfo). Returning true tells the caller a
     * rebind is needed; an unknown slot returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmShowMemberRight((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeVmShowAccountView((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeVmPriceInfoData((MutableLiveData<HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo>) object, fieldId);
            case 3 :
                return onChangeVmLimitTimePurchaseCouponName((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeVmLimitTimePurchaseInfo((MutableLiveData<GenCouponBean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks only its own bit (slot n sets 1 << n, so slot 3 sets 0x8), and only for
     * fieldId 0. Any other fieldId leaves the flags alone and returns false.
     */
    private boolean onChangeVmShowMemberRight(MutableLiveData<Boolean> VmShowMemberRight, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowAccountView(MutableLiveData<Boolean> VmShowAccountView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPriceInfoData(MutableLiveData<HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo> VmPriceInfoData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLimitTimePurchaseCouponName(MutableLiveData<String> VmLimitTimePurchaseCouponName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLimitTimePurchaseInfo(MutableLiveData<GenCouponBean> VmLimitTimePurchaseInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the dirty bits in one locked step. A change that arrives during this
        // pass then sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start as null, false or 0, so a null view model ends with empty texts and hidden
        // views.
        LiveData<Boolean> VmShowMemberRight = null;
        LiveData<Boolean> VmShowAccountView = null;
        LiveData<HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo> VmPriceInfoData = null;
        LiveData<String> VmLimitTimePurchaseCouponName = null;
        LiveData<GenCouponBean> VmLimitTimePurchaseInfo = null;
        boolean VmShowMemberRightBooleanUnboxVmShowMemberRight = false;
        boolean VmShowAccountViewUnboxVmShowAccountView = false;
        int VmShowMemberRightBooleanUnboxVmShowMemberRightVISIBLEGONE = 0;
        int VmShowAccountViewBooleanUnboxVmShowAccountViewVISIBLEGONE = 0;
        HomeModuleInfo.HomeModulePriceInfo.HomeModulePriceSubInfo VmPriceInfoDataGetValue = null;
        String VmPriceInfoDataGetValueGetPriceOriginalText = null;
        String VmPriceInfoDataGetValueGetPriceText = null;
        String VmPriceInfoDataGetValueGetPriceInfo = null;
        String VmPriceInfoDataGetValueGetPriceInfoColor = null;
        boolean VmPriceInfoDataGetValueGetPriceOriginalTextNotNull = false;
        String VmLimitTimePurchaseCouponNameGetValue = null;
        GenCouponBean VmLimitTimePurchaseInfoGetValue = null;
        boolean VmLimitTimePurchaseInfoGetValueNotNull = false;
        int VmLimitTimePurchaseInfoGetValueNotNullVISIBLEGONE = 0;
        // The view model is read once, so the whole pass uses the same instance even if setVm runs
        // meanwhile.
        CouponViewModel Vm = mVm;

        // 0x7f covers flags 0–6. Every group mask below is inside it, so when none of these bits
        // is set nothing is recomputed or written.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Mask 0x61 is showMemberRight (0x1), view model (0x20) and full invalidate (0x40);
            // each later group uses the same pattern for its own field. Example: a showAccountView
            // change alone leaves dirtyFlags at 0x2. That value hits only the 0x62 masks, so only
            // rlAccountInfo is updated.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read vm.showMemberRight
                    VmShowMemberRight = (Vm != null) ? Vm.showMemberRight : null;
                // Points observer slot 0 at the view model's current LiveData, so later changes to
                // it come back as onFieldChange(0, ...). With a null view model this passes null.
                updateLiveDataRegistration(0, VmShowMemberRight);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showMemberRight.getValue())
                    VmShowMemberRightBooleanUnboxVmShowMemberRight = ViewDataBinding.safeUnbox(VmShowMemberRight != null ? VmShowMemberRight.getValue() : null);
                if((dirtyFlags & 0x61L) != 0) {
                    if(VmShowMemberRightBooleanUnboxVmShowMemberRight) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // safeUnbox turns a null or unset Boolean into false, so the member-rights row
                // stays GONE until the value is true.
                VmShowMemberRightBooleanUnboxVmShowMemberRightVISIBLEGONE = ((VmShowMemberRightBooleanUnboxVmShowMemberRight) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read vm.showAccountView
                    VmShowAccountView = (Vm != null) ? Vm.showAccountView : null;
                updateLiveDataRegistration(1, VmShowAccountView);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showAccountView.getValue())
                    VmShowAccountViewUnboxVmShowAccountView = ViewDataBinding.safeUnbox(VmShowAccountView != null ? VmShowAccountView.getValue() : null);
                if((dirtyFlags & 0x62L) != 0) {
                    if(VmShowAccountViewUnboxVmShowAccountView) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // The same rule applies to the account block: a null or false value hides it.
                VmShowAccountViewBooleanUnboxVmShowAccountViewVISIBLEGONE = ((VmShowAccountViewUnboxVmShowAccountView) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read vm.priceInfoData
                    VmPriceInfoData = (Vm != null) ? Vm.priceInfoData : null;
                updateLiveDataRegistration(2, VmPriceInfoData);


                    // read vm.priceInfoData.getValue()
                    VmPriceInfoDataGetValue = VmPriceInfoData != null ? VmPriceInfoData.getValue() : null;

                // With no price info every text stays null, so the original-price check below is
                // false and both strike-through views are hidden.
                if(VmPriceInfoDataGetValue != null) {
                    VmPriceInfoDataGetValueGetPriceOriginalText = VmPriceInfoDataGetValue.getPriceOriginalText();
                    VmPriceInfoDataGetValueGetPriceText = VmPriceInfoDataGetValue.getPriceText();
                    VmPriceInfoDataGetValueGetPriceInfo = VmPriceInfoDataGetValue.getPriceInfo();
                    VmPriceInfoDataGetValueGetPriceInfoColor = VmPriceInfoDataGetValue.getPriceInfoColor();
                }

                    // read vm.priceInfoData.getValue().getPriceOriginalText() != null
                    VmPriceInfoDataGetValueGetPriceOriginalTextNotNull = ((VmPriceInfoDataGetValueGetPriceOriginalText) != (null));
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read vm.limitTimePurchaseCouponName
                    VmLimitTimePurchaseCouponName = (Vm != null) ? Vm.limitTimePurchaseCouponName : null;
                updateLiveDataRegistration(3, VmLimitTimePurchaseCouponName);


                    // read vm.limitTimePurchaseCouponName.getValue()
                    VmLimitTimePurchaseCouponNameGetValue = VmLimitTimePurchaseCouponName != null ? VmLimitTimePurchaseCouponName.getValue() : null;
            }
            // The limit-time container shows whenever limitTimePurchaseInfo holds any non-null
            // value; its fields are not read here.
            if ((dirtyFlags & 0x70L) != 0) {

                    // read vm.limitTimePurchaseInfo
                    VmLimitTimePurchaseInfo = (Vm != null) ? Vm.limitTimePurchaseInfo : null;
                updateLiveDataRegistration(4, VmLimitTimePurchaseInfo);


                    // read vm.limitTimePurchaseInfo.getValue()
                    VmLimitTimePurchaseInfoGetValue = VmLimitTimePurchaseInfo != null ? VmLimitTimePurchaseInfo.getValue() : null;


                    // read vm.limitTimePurchaseInfo.getValue() != null
                    VmLimitTimePurchaseInfoGetValueNotNull = ((VmLimitTimePurchaseInfoGetValue) != (null));
                if((dirtyFlags & 0x70L) != 0) {
                    if(VmLimitTimePurchaseInfoGetValueNotNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                VmLimitTimePurchaseInfoGetValueNotNullVISIBLEGONE = ((VmLimitTimePurchaseInfoGetValueNotNull) ? (View.VISIBLE) : (View.GONE));
            }
        }

        // Views are written only for groups whose bits are set, using the values computed above.
        // Each group sets different view properties, so the order of the groups does not matter.
        if ((dirtyFlags & 0x70L) != 0) {

            this.contentLimitTimePrompt.setVisibility(VmLimitTimePurchaseInfoGetValueNotNullVISIBLEGONE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.llMemberRight.setVisibility(VmShowMemberRightBooleanUnboxVmShowMemberRightVISIBLEGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.rlAccountInfo.setVisibility(VmShowAccountViewBooleanUnboxVmShowAccountViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // tvBroadcast takes both its color and its HTML text from the current price info; both
            // are null when there is none.
            TextViewBindings.setHtmlColor(this.tvBroadcast, VmPriceInfoDataGetValueGetPriceInfoColor);
            TextViewBindings.setHtmlText(this.tvBroadcast, VmPriceInfoDataGetValueGetPriceInfo);
            // The price unit and the original price share one condition, so they appear or hide
            // together.
            VisibilityBindings.setVisible(this.tvFakePriceUnit, VmPriceInfoDataGetValueGetPriceOriginalTextNotNull);
            VisibilityBindings.setVisible(this.tvPayFakePrice, VmPriceInfoDataGetValueGetPriceOriginalTextNotNull);
            TextViewBindingAdapter.setText(this.tvPayFakePrice, VmPriceInfoDataGetValueGetPriceOriginalText);
            TextViewBindingAdapter.setText(this.tvPayPrice, VmPriceInfoDataGetValueGetPriceText);
        }
        // Runs only when flag 6 is set, that is, after invalidateAll. The strike-through lines and
        // the title built from two string resources do not depend on the view model, so setVm does
        // not repeat them.
        if ((dirtyFlags & 0x40L) != 0) {

            TextViewBindings.setDeleteLine(this.tvFakePriceUnit);
            TextViewBindings.setFormattedText(this.tvMemberTitle, this.tvMemberTitle.getResources().getString(R.string.title_rights_explanation_cn), this.tvMemberTitle.getResources().getString(R.string.app_name));
            TextViewBindings.setDeleteLine(this.tvPayFakePrice);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null coupon name clears the prompt text.
            TextViewBindingAdapter.setText(this.tvLimitTimePrompt, VmLimitTimePurchaseCouponNameGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.showMemberRight
        flag 1 (0x2L): vm.showAccountView
        flag 2 (0x4L): vm.priceInfoData
        flag 3 (0x8L): vm.limitTimePurchaseCouponName
        flag 4 (0x10L): vm.limitTimePurchaseInfo
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
        flag 7 (0x80L): androidx.databinding.ViewDataBinding.safeUnbox(vm.showAccountView.getValue()) ? View.VISIBLE : View.GONE
        flag 8 (0x100L): androidx.databinding.ViewDataBinding.safeUnbox(vm.showAccountView.getValue()) ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vm.limitTimePurchaseInfo.getValue() != null ? View.VISIBLE : View.GONE
        flag 10 (0x400L): vm.limitTimePurchaseInfo.getValue() != null ? View.VISIBLE : View.GONE
        flag 11 (0x800L): androidx.databinding.ViewDataBinding.safeUnbox(vm.showMemberRight.getValue()) ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): androidx.databinding.ViewDataBinding.safeUnbox(vm.showMemberRight.getValue()) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
