/*
 * Gives typed access to the lesson unit list layout: a CoordinatorLayout root, 24 views found by
 * id and two included sub-layouts wrapped in their own bindings. inflate inflates without
 * attaching, adds the root to parent when asked, and passes it to bind. bind looks the 26 ids up
 * under the root in a fixed order; for each include it finds the included view and hands it to
 * that layout's own bind, whose checks run as part of this one. When all succeed, the handles go
 * to the private constructor in field order; otherwise a NullPointerException names the first id
 * not found.
 */
package com.welderex.lib.lesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Typed handles to the views of activity_lesson_unit_list. Every field is non-null, because bind
 * throws if any of the looked-up ids is absent.
 */
public final class ActivityLessonUnitListBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to CoordinatorLayout; getRoot returns it as is.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Looked up first, so if it is absent the error names app_bar_layout even when later ids are
   * also absent.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout layoutHeader;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivForeground;

  @NonNull
  public final ImageView tintView;

  @NonNull
  public final TextView tvTitleUp;

  @NonNull
  public final TextView tvTitleDown;

  @NonNull
  public final TextView tvLessonName;

  @NonNull
  public final TextView tvLessonDesc;

  @NonNull
  public final ImageView ivActionBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivActionJoinStudy;

  @NonNull
  public final TextView tvActionSetting;

  @NonNull
  public final TextView tvActionCancel;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvOfflinePlayLimit;

  @NonNull
  public final ViewPager2 vpLesson;

  /**
   * Holds the included layout's binding, not a view; its getRoot is the view found by
   * include_activate, which must be a FrameLayout holding btn_active.
   */
  @NonNull
  public final LayoutLessonActivateBinding includeActivate;

  /**
   * Built by LayoutLessonPayBinding.bind from the view found by include_pay, after the activate
   * include has bound.
   */
  @NonNull
  public final LayoutLessonPayBinding includePay;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageView ivActionSelectAll;

  @NonNull
  public final TextView tvActionSelectAll;

  @NonNull
  public final TextView tvActionDownload;

  @NonNull
  public final TextView tvActionDelete;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * view.
   */
  private ActivityLessonUnitListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout layoutHeader, @NonNull ImageView ivHeaderBg, @NonNull ImageView ivCover, @NonNull ImageView ivForeground, @NonNull ImageView tintView, @NonNull TextView tvTitleUp, @NonNull TextView tvTitleDown, @NonNull TextView tvLessonName, @NonNull TextView tvLessonDesc, @NonNull ImageView ivActionBack, @NonNull TextView tvTitle, @NonNull ImageView ivActionJoinStudy, @NonNull TextView tvActionSetting, @NonNull TextView tvActionCancel, @NonNull LinearLayout llContent, @NonNull TabLayout tabLayout, @NonNull TextView tvOfflinePlayLimit, @NonNull ViewPager2 vpLesson, @NonNull LayoutLessonActivateBinding includeActivate, @NonNull LayoutLessonPayBinding includePay, @NonNull LinearLayout bottomSheet, @NonNull ImageView ivActionSelectAll, @NonNull TextView tvActionSelectAll, @NonNull TextView tvActionDownload, @NonNull TextView tvActionDelete) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.layoutHeader = layoutHeader;
    this.ivHeaderBg = ivHeaderBg;
    this.ivCover = ivCover;
    this.ivForeground = ivForeground;
    this.tintView = tintView;
    this.tvTitleUp = tvTitleUp;
    this.tvTitleDown = tvTitleDown;
    this.tvLessonName = tvLessonName;
    this.tvLessonDesc = tvLessonDesc;
    this.ivActionBack = ivActionBack;
    this.tvTitle = tvTitle;
    this.ivActionJoinStudy = ivActionJoinStudy;
    this.tvActionSetting = tvActionSetting;
    this.tvActionCancel = tvActionCancel;
    this.llContent = llContent;
    this.tabLayout = tabLayout;
    this.tvOfflinePlayLimit = tvOfflinePlayLimit;
    this.vpLesson = vpLesson;
    this.includeActivate = includeActivate;
    this.includePay = includePay;
    this.bottomSheet = bottomSheet;
    this.ivActionSelectAll = ivActionSelectAll;
    this.tvActionSelectAll = tvActionSelectAll;
    this.tvActionDownload = tvActionDownload;
    this.tvActionDelete = tvActionDelete;
  }

  /**
   * Typed as CoordinatorLayout so callers get the root without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonUnitListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent while the
    // lines below do any attaching.
    View root = inflater.inflate(R.layout.activity_lesson_unit_list, parent, false);
    if (attachToParent) {
      // Done before bind, so a root with an absent id is already in parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonUnitListBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id that was not found.
    int id;
    // Each break jumps past the return to the throw, so the constructor runs only when all 26
    // lookups succeed.
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.layout_header;
      FrameLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.iv_header_bg;
      ImageView ivHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBg == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_foreground;
      ImageView ivForeground = ViewBindings.findChildViewById(rootView, id);
      if (ivForeground == null) {
        break missingId;
      }

      id = R.id.tint_view;
      // findChildViewById returns whatever view carries the id; assigning it to an ImageView
      // checks the type, so another kind of view under tint_view throws ClassCastException rather
      // than NullPointerException.
      ImageView tintView = ViewBindings.findChildViewById(rootView, id);
      if (tintView == null) {
        break missingId;
      }

      id = R.id.tv_title_up;
      TextView tvTitleUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUp == null) {
        break missingId;
      }

      id = R.id.tv_title_down;
      TextView tvTitleDown = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDown == null) {
        break missingId;
      }

      id = R.id.tv_lesson_name;
      TextView tvLessonName = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonName == null) {
        break missingId;
      }

      id = R.id.tv_lesson_desc;
      TextView tvLessonDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonDesc == null) {
        break missingId;
      }

      id = R.id.iv_action_back;
      ImageView ivActionBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_action_join_study;
      ImageView ivActionJoinStudy = ViewBindings.findChildViewById(rootView, id);
      if (ivActionJoinStudy == null) {
        break missingId;
      }

      id = R.id.tv_action_setting;
      TextView tvActionSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvActionSetting == null) {
        break missingId;
      }

      id = R.id.tv_action_cancel;
      TextView tvActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCancel == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_offline_play_limit;
      TextView tvOfflinePlayLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflinePlayLimit == null) {
        break missingId;
      }

      id = R.id.vp_lesson;
      // With both tab_layout and vp_lesson absent, the earlier tab_layout is the one reported.
      ViewPager2 vpLesson = ViewBindings.findChildViewById(rootView, id);
      if (vpLesson == null) {
        break missingId;
      }

      id = R.id.include_activate;
      // Only the included root is checked here; the views inside it are checked by the nested bind
      // on the next step.
      View includeActivate = ViewBindings.findChildViewById(rootView, id);
      if (includeActivate == null) {
        break missingId;
      }
      // If the included view lacks btn_active or is not a FrameLayout,
      // LayoutLessonActivateBinding.bind throws here and include_pay is never looked up.
      LayoutLessonActivateBinding binding_includeActivate = LayoutLessonActivateBinding.bind(includeActivate);

      id = R.id.include_pay;
      View includePay = ViewBindings.findChildViewById(rootView, id);
      if (includePay == null) {
        break missingId;
      }
      // Its own checks can throw from here too; id still holds include_pay, but that exception
      // leaves before the throw below.
      LayoutLessonPayBinding binding_includePay = LayoutLessonPayBinding.bind(includePay);

      id = R.id.bottom_sheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      // bottomSheet and the select, download and delete views follow the includes, so they are
      // checked only once both includes have bound.
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.iv_action_select_all;
      ImageView ivActionSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivActionSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_action_select_all;
      TextView tvActionSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvActionSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_action_download;
      TextView tvActionDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDownload == null) {
        break missingId;
      }

      id = R.id.tv_action_delete;
      TextView tvActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvActionDelete == null) {
        break missingId;
      }

      // The include arguments are the nested bindings built above, not the raw views.
      return new ActivityLessonUnitListBinding((CoordinatorLayout) rootView, appBarLayout, layoutHeader, ivHeaderBg, ivCover, ivForeground, tintView, tvTitleUp, tvTitleDown, tvLessonName, tvLessonDesc, ivActionBack, tvTitle, ivActionJoinStudy, tvActionSetting, tvActionCancel, llContent, tabLayout, tvOfflinePlayLimit, vpLesson, binding_includeActivate, binding_includePay, bottomSheet, ivActionSelectAll, tvActionSelectAll, tvActionDownload, tvActionDelete);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
