/*
 * Abstract data binding for the member purchase layout. It holds the layout's views as public
 * final fields, each set once by the constructor, plus the bindable view model vm. The concrete
 * subclass implements setVm; getVm only returns the stored field. Instances come from either
 * inflate overload or from bind. All three go through DataBindingUtil, which builds the subclass
 * matching the layout's tag.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import com.welderex.policy.ui.AppMemberServicePolicyView;
import welderex.app.CouponViewModel;

/**
 * Binding for R.layout.fragment_layout_vip_member (and its large-land variant): the account row,
 * the member title and rights, the price with its original price, broadcast and limited-time
 * prompt, the pay type row, the member service policy, the promotion container and the purchase
 * button, bound to a CouponViewModel (vm).
 */
public abstract class FragmentLayoutVipMemberBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout contentLimitTimePrompt;

  /**
   * A custom policy view rather than a platform widget, so callers can reach its own methods
   * through this field.
   */
  @NonNull
  public final AppMemberServicePolicyView contentMemberServicePolicy;

  @NonNull
  public final ImageView ivPayTypeArrow;

  /**
   * Typed as a FrameLayout, so it holds added children rather than showing an image itself.
   */
  @NonNull
  public final FrameLayout ivPurchasePromotionContainer;

  @NonNull
  public final ImageView ivSelectPayType;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final ImageView ivVipLogo;

  @NonNull
  public final LinearLayout llMemberRight;

  @NonNull
  public final LinearLayout llPayContent;

  @NonNull
  public final LinearLayout llSelectPayType;

  /**
   * Typed as a CardView, so card calls apply to it, not LinearLayout ones.
   */
  @NonNull
  public final CardView llUserIcon;

  @NonNull
  public final RelativeLayout rlAccountInfo;

  @NonNull
  public final TextView tvBroadcast;

  @NonNull
  public final TextView tvCopyrightTitle;

  @NonNull
  public final TextView tvFakePriceUnit;

  @NonNull
  public final TextView tvLimitTimePrompt;

  @NonNull
  public final TextView tvMemberRight;

  @NonNull
  public final TextView tvMemberServerPrivacy;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvPayFakePrice;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPurchaseCommit;

  @NonNull
  public final TextView tvSelectPayType;

  @NonNull
  public final TextView tvUserInfo;

  @NonNull
  public final TextView tvUserMobile;

  @NonNull
  public final TextView tvUserVipDeadline;

  @NonNull
  public final TextView tvUserVipInfo;

  /**
   * Protected so the subclass can store and read it; it is null until a model is set.
   */
  @Bindable
  protected CouponViewModel mVm;

  /**
   * The parameters follow the fields' alphabetical order, and a subclass must pass its views in
   * exactly this order. Many neighbours share the TextView type, so two views swapped by mistake
   * would still compile and would bind the wrong text.
   */
  protected FragmentLayoutVipMemberBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout contentLimitTimePrompt, AppMemberServicePolicyView contentMemberServicePolicy, ImageView ivPayTypeArrow, FrameLayout ivPurchasePromotionContainer, ImageView ivSelectPayType, ImageView ivUserIcon, ImageView ivVipLogo, LinearLayout llMemberRight, LinearLayout llPayContent, LinearLayout llSelectPayType, CardView llUserIcon, RelativeLayout rlAccountInfo, TextView tvBroadcast, TextView tvCopyrightTitle, TextView tvFakePriceUnit, TextView tvLimitTimePrompt, TextView tvMemberRight, TextView tvMemberServerPrivacy, TextView tvMemberTitle, TextView tvPayFakePrice, TextView tvPayPrice, TextView tvPurchaseCommit, TextView tvSelectPayType, TextView tvUserInfo, TextView tvUserMobile, TextView tvUserVipDeadline, TextView tvUserVipInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLimitTimePrompt = contentLimitTimePrompt;
    this.contentMemberServicePolicy = contentMemberServicePolicy;
    this.ivPayTypeArrow = ivPayTypeArrow;
    this.ivPurchasePromotionContainer = ivPurchasePromotionContainer;
    this.ivSelectPayType = ivSelectPayType;
    this.ivUserIcon = ivUserIcon;
    this.ivVipLogo = ivVipLogo;
    this.llMemberRight = llMemberRight;
    this.llPayContent = llPayContent;
    this.llSelectPayType = llSelectPayType;
    this.llUserIcon = llUserIcon;
    this.rlAccountInfo = rlAccountInfo;
    this.tvBroadcast = tvBroadcast;
    this.tvCopyrightTitle = tvCopyrightTitle;
    this.tvFakePriceUnit = tvFakePriceUnit;
    this.tvLimitTimePrompt = tvLimitTimePrompt;
    this.tvMemberRight = tvMemberRight;
    this.tvMemberServerPrivacy = tvMemberServerPrivacy;
    this.tvMemberTitle = tvMemberTitle;
    this.tvPayFakePrice = tvPayFakePrice;
    this.tvPayPrice = tvPayPrice;
    this.tvPurchaseCommit = tvPurchaseCommit;
    this.tvSelectPayType = tvSelectPayType;
    this.tvUserInfo = tvUserInfo;
    this.tvUserMobile = tvUserMobile;
    this.tvUserVipDeadline = tvUserVipDeadline;
    this.tvUserVipInfo = tvUserVipInfo;
  }

  /**
   * Left to the concrete subclass, which decides how a new model marks views for rebinding.
   */
  public abstract void setVm(@Nullable CouponViewModel vm);

  @Nullable
  public CouponViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentLayoutVipMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_layout_vip_member, null, false);
  }

  @NonNull
  public static FragmentLayoutVipMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the real parent turns the root's layout attributes into layout params; attachToRoot
    // true also adds the root to that parent.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_layout_vip_member, root, attachToRoot);
  }

  public static FragmentLayoutVipMemberBinding bind(@NonNull View view) {
    // Returns the binding already stored on the view, or builds one from its layout tag; the view
    // must be this layout's root.
    return DataBindingUtil.bind(view);
  }
}
