/*
 * Gives typed access to the lesson mamage menu layout's LinearLayout root and two TextViews.
 * inflate inflates without attaching, adds the root to parent when asked, and passes it to bind.
 * bind looks up tv_menu_batch_download and then tv_menu_batch_delete under the root; the binding
 * is built only if both are found.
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
 * Typed handles to the views of layout_lesson_mamage_menu. Every field is non-null, because bind
 * throws if any of the looked-up ids is absent.
 */
public final class LayoutLessonMamageMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMenuBatchDownload;

  @NonNull
  public final TextView tvMenuBatchDelete;

  private LayoutLessonMamageMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMenuBatchDownload, @NonNull TextView tvMenuBatchDelete) {
    this.rootView = rootView;
    this.tvMenuBatchDownload = tvMenuBatchDownload;
    this.tvMenuBatchDelete = tvMenuBatchDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonMamageMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonMamageMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lesson_mamage_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonMamageMenuBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it is the one that failed: with both absent,
    // the download id is named.
    int id;
    missingId: {
      id = R.id.tv_menu_batch_download;
      TextView tvMenuBatchDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuBatchDownload == null) {
        break missingId;
      }

      id = R.id.tv_menu_batch_delete;
      TextView tvMenuBatchDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuBatchDelete == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new LayoutLessonMamageMenuBinding((LinearLayout) rootView, tvMenuBatchDownload, tvMenuBatchDelete);
    }
    // getResourceName turns that id into its name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
