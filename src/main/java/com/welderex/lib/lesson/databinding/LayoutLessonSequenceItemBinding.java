/*
 * Wraps an inflated layout_lesson_sequence_item tree, whose FrameLayout root holds a click area, a
 * selection icon, a title and a download label. Both inflate overloads inflate it unattached and
 * pass the root to bind, which resolves every child by id or throws naming the missing one.
 */
package com.welderex.lib.lesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Typed handles to the views of layout_lesson_sequence_item. Every field is non-null, because bind
 * throws if any of the looked-up ids is absent.
 */
public final class LayoutLessonSequenceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View clickArea;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvUnitTitle;

  @NonNull
  public final TextView tvDownload;

  private LayoutLessonSequenceItemBinding(@NonNull FrameLayout rootView, @NonNull View clickArea, @NonNull ImageView ivSelect, @NonNull TextView tvUnitTitle, @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.ivSelect = ivSelect;
    this.tvUnitTitle = tvUnitTitle;
    this.tvDownload = tvDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonSequenceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonSequenceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with a parent but attachToParent false still gives the root layout params
    // generated by that parent. The caller can then attach it with addView. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_lesson_sequence_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonSequenceItemBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches only below rootView, never rootView itself. The id is written
    // before each search so that, after a break, the error names exactly the view that was not
    // found, e.g. tv_unit_title when click_area and iv_select were present.
    missingId: {
      id = R.id.click_area;
      View clickArea = ViewBindings.findChildViewById(rootView, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_unit_title;
      TextView tvUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitTitle == null) {
        break missingId;
      }

      id = R.id.tv_download;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // A root other than a FrameLayout makes this cast throw ClassCastException.
      return new LayoutLessonSequenceItemBinding((FrameLayout) rootView, clickArea, ivSelect, tvUnitTitle, tvDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
