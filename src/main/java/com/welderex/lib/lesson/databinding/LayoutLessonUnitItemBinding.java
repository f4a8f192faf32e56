/*
 * Wraps an inflated layout_lesson_unit_item tree: a LinearLayout root with a check icon, a
 * sequence name and an inner LinearLayout, llUnits, that can receive child rows. inflate builds
 * the tree unattached and delegates to bind, which resolves the three ids in order or throws.
 */
package com.welderex.lib.lesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Typed handles to the views of layout_lesson_unit_item. Every field is non-null, because bind
 * throws if any of the looked-up ids is absent.
 */
public final class LayoutLessonUnitItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvSequenceName;

  @NonNull
  public final LinearLayout llUnits;

  private LayoutLessonUnitItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCheck, @NonNull TextView tvSequenceName, @NonNull LinearLayout llUnits) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvSequenceName = tvSequenceName;
    this.llUnits = llUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonUnitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonUnitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate, so passing true with no parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.layout_lesson_unit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonUnitItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction and reaches the throw with id still set to the
    // lookup that failed. getResourceName turns that id into a package:type/entry name for the
    // message.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tv_sequence_name;
      TextView tvSequenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvSequenceName == null) {
        break missingId;
      }

      id = R.id.ll_units;
      LinearLayout llUnits = ViewBindings.findChildViewById(rootView, id);
      if (llUnits == null) {
        break missingId;
      }

      // Binding a view whose root is not a LinearLayout throws ClassCastException here.
      return new LayoutLessonUnitItemBinding((LinearLayout) rootView, ivCheck, tvSequenceName, llUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
