/*
 * Wraps an inflated layout_lesson_pay view tree in a typed object. Both inflate overloads inflate
 * the layout unattached and hand the root to bind. bind looks up each required child by id and
 * either builds the binding or throws. getRoot returns the LinearLayout root the binding was made
 * from.
 */
package com.welderex.lib.lesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Typed handles to the views of layout_lesson_pay. Every field is non-null, because bind
 * throws if any of the looked-up ids is absent.
 */
public final class LayoutLessonPayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvFreeTrialStudy;

  @NonNull
  public final TextView tvBuyNow;

  @NonNull
  public final TextView tvVipBuy;

  private LayoutLessonPayBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGoLogin, @NonNull TextView tvFreeTrialStudy, @NonNull TextView tvBuyNow, @NonNull TextView tvVipBuy) {
    this.rootView = rootView;
    this.tvGoLogin = tvGoLogin;
    this.tvFreeTrialStudy = tvFreeTrialStudy;
    this.tvBuyNow = tvBuyNow;
    this.tvVipBuy = tvVipBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards. With
    // attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_lesson_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonPayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // holding the first missing view, which the message names. Lookups run in field order and stop
    // at the first miss.
    missingId: {
      id = R.id.tv_go_login;
      TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_study;
      TextView tvFreeTrialStudy = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialStudy == null) {
        break missingId;
      }

      id = R.id.tv_buy_now;
      TextView tvBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyNow == null) {
        break missingId;
      }

      id = R.id.tv_vip_buy;
      TextView tvVipBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBuy == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new LayoutLessonPayBinding((LinearLayout) rootView, tvGoLogin, tvFreeTrialStudy, tvBuyNow, tvVipBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
