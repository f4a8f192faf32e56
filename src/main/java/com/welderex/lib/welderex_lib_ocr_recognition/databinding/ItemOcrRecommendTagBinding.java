/*
 * Gives typed access to the item_ocr_recommend_tag layout: inflate creates the views and bind
 * looks up the one tag text view by id, then wraps it with the root in a new binding. Each call
 * returns a new, independent instance.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * A view binding class for the layout file item_ocr_recommend_tag.xml: a recommended grammar point.
 */
public final class ItemOcrRecommendTagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvTag;

  private ItemOcrRecommendTagBinding(@NonNull FrameLayout rootView, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOcrRecommendTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOcrRecommendTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater pick layout params, while attachment happens below only
    // when asked; a true attachToParent therefore needs a non-null parent.
    View view = inflater.inflate(R.layout.item_ocr_recommend_tag, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemOcrRecommendTagBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return, so id still names the absent view when the exception is
    // built.
    missingId: {
      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ItemOcrRecommendTagBinding((FrameLayout) rootView, tvTag);
    }
    // getResourceName gives the full "package:id/name" form, for example ending in id/tv_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
