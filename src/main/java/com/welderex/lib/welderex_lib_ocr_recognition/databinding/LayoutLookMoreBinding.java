/*
 * Gives typed access to the layout_look_more layout, a label and an arrow icon in a LinearLayout
 * root. inflate creates the views and hands the root to bind, which looks both children up by id
 * in order and builds the binding only when both exist.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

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
 * A view binding class for the layout file layout_look_more.xml: the "look more" switch under a list, its label and arrow.
 */
public final class LayoutLookMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final ImageView ivMore;

  private LayoutLookMoreBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMore, @NonNull ImageView ivMore) {
    this.rootView = rootView;
    this.tvMore = tvMore;
    this.ivMore = ivMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLookMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLookMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true the view is added by
    // hand, so the parent must then be non-null.
    View view = inflater.inflate(R.layout.layout_look_more, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static LayoutLookMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order and each one overwrites id first. If tv_more is found but iv_more
      // is not, id equals R.id.iv_more at the break, and only that first missing view is named in
      // the exception.
      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new LayoutLookMoreBinding((LinearLayout) rootView, tvMore, ivMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
