/*
 * Inflates the fragment_home_main_v6_layout layout, whose root is a CoordinatorLayout, and finds
 * fifteen descendants by id so callers get typed final fields. inflate builds the tree, optionally
 * attaches it and hands the root to bind. bind alone calls the private constructor, and only after
 * every lookup has succeeded. The clHomeRoot field is the root itself, so it and rootView always
 * refer to the same object. A missing view ends binding with a NullPointerException naming the
 * first absent id in lookup order.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.ObservableScrollView;

import com.google.android.material.appbar.AppBarLayout;

public final class FragmentHomeMainV6LayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * Same object as rootView. bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final CoordinatorLayout clHomeRoot;

  @NonNull
  public final FrameLayout flHomeInputContent;

  @NonNull
  public final ImageView icHomeEnglishName;

  @NonNull
  public final ImageView icHomeEnglishNameExpanded;

  @NonNull
  public final ImageView icHomeMenu;

  @NonNull
  public final ImageView icHomeName;

  /**
   * Declared as a TextView, and bind assigns the found view to this type. The element with id
   * iv_detail must therefore be a TextView, or binding fails with ClassCastException.
   */
  @NonNull
  public final TextView ivDetail;

  @NonNull
  public final FrameLayout ivGiftPromotionContainer;

  @NonNull
  public final FrameLayout ivHomeFloatContainer;

  @NonNull
  public final ImageView ivHomeMenuAlert;

  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final LinearLayout llHomeNameContent;

  @NonNull
  public final ObservableScrollView nsvHomeContentScroller;

  /**
   * Holds the stub as found at bind time. Once a ViewStub is inflated it removes itself from the
   * hierarchy, so this reference then no longer points at displayed content.
   */
  @NonNull
  public final ViewStub probationViewStub;

  @NonNull
  public final Toolbar toolBar;

  private FragmentHomeMainV6LayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull CoordinatorLayout clHomeRoot,
      @NonNull FrameLayout flHomeInputContent, @NonNull ImageView icHomeEnglishName,
      @NonNull ImageView icHomeEnglishNameExpanded, @NonNull ImageView icHomeMenu,
      @NonNull ImageView icHomeName, @NonNull TextView ivDetail,
      @NonNull FrameLayout ivGiftPromotionContainer,
      @NonNull FrameLayout ivHomeFloatContainer, @NonNull ImageView ivHomeMenuAlert,
      @NonNull FrameLayout llContent, @NonNull LinearLayout llHomeNameContent,
      @NonNull ObservableScrollView nsvHomeContentScroller, @NonNull ViewStub probationViewStub,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.clHomeRoot = clHomeRoot;
    this.flHomeInputContent = flHomeInputContent;
    this.icHomeEnglishName = icHomeEnglishName;
    this.icHomeEnglishNameExpanded = icHomeEnglishNameExpanded;
    this.icHomeMenu = icHomeMenu;
    this.icHomeName = icHomeName;
    this.ivDetail = ivDetail;
    this.ivGiftPromotionContainer = ivGiftPromotionContainer;
    this.ivHomeFloatContainer = ivHomeFloatContainer;
    this.ivHomeMenuAlert = ivHomeMenuAlert;
    this.llContent = llContent;
    this.llHomeNameContent = llHomeNameContent;
    this.nsvHomeContentScroller = nsvHomeContentScroller;
    this.probationViewStub = probationViewStub;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMainV6LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived LayoutParams and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMainV6LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the root take LayoutParams from parent, and
    // bind always receives the fresh root either way.
    View root = inflater.inflate(R.layout.fragment_home_main_v6_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeMainV6LayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order. If appbar_layout is found but fl_home_input_content is not, id
    // holds R.id.fl_home_input_content on leaving the block, and that name is reported even if
    // later views are also missing.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      // findChildViewById searches only below the given view, so the root cannot be found that way
      // and is taken by cast instead. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      CoordinatorLayout clHomeRoot = (CoordinatorLayout) rootView;

      id = R.id.fl_home_input_content;
      FrameLayout flHomeInputContent = ViewBindings.findChildViewById(rootView, id);
      if (flHomeInputContent == null) {
        break missingId;
      }

      id = R.id.ic_home_english_name;
      ImageView icHomeEnglishName = ViewBindings.findChildViewById(rootView, id);
      if (icHomeEnglishName == null) {
        break missingId;
      }

      id = R.id.ic_home_english_name_expanded;
      ImageView icHomeEnglishNameExpanded = ViewBindings.findChildViewById(rootView, id);
      if (icHomeEnglishNameExpanded == null) {
        break missingId;
      }

      id = R.id.ic_home_menu;
      ImageView icHomeMenu = ViewBindings.findChildViewById(rootView, id);
      if (icHomeMenu == null) {
        break missingId;
      }

      id = R.id.ic_home_name;
      ImageView icHomeName = ViewBindings.findChildViewById(rootView, id);
      if (icHomeName == null) {
        break missingId;
      }

      id = R.id.iv_detail;
      TextView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.iv_gift_promotion_container;
      FrameLayout ivGiftPromotionContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftPromotionContainer == null) {
        break missingId;
      }

      id = R.id.iv_home_float_container;
      FrameLayout ivHomeFloatContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeFloatContainer == null) {
        break missingId;
      }

      id = R.id.iv_home_menu_alert;
      ImageView ivHomeMenuAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMenuAlert == null) {
        break missingId;
      }

      id = R.id.ll_content;
      FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_home_name_content;
      LinearLayout llHomeNameContent = ViewBindings.findChildViewById(rootView, id);
      if (llHomeNameContent == null) {
        break missingId;
      }

      id = R.id.nsv_home_content_scroller;
      ObservableScrollView nsvHomeContentScroller = ViewBindings.findChildViewById(rootView, id);
      if (nsvHomeContentScroller == null) {
        break missingId;
      }

      id = R.id.probationViewStub;
      ViewStub probationViewStub = ViewBindings.findChildViewById(rootView, id);
      if (probationViewStub == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups have succeeded. The same root is passed twice, as
      // rootView and as clHomeRoot.
      return new FragmentHomeMainV6LayoutBinding((CoordinatorLayout) rootView, appbarLayout,
          clHomeRoot, flHomeInputContent, icHomeEnglishName, icHomeEnglishNameExpanded, icHomeMenu,
          icHomeName, ivDetail, ivGiftPromotionContainer, ivHomeFloatContainer, ivHomeMenuAlert,
          llContent, llHomeNameContent, nsvHomeContentScroller, probationViewStub, toolBar);
    }
    // Runs only after a break, so id is the id of the view that was not found. It is resolved to
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
