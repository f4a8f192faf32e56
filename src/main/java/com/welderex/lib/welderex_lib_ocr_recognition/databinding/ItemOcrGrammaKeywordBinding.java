/*
 * Gives typed access to the item_ocr_gramma_keyword layout: inflate builds the view tree and
 * passes its root to bind, which finds the single keyword text view by id and wraps the root and
 * that view in a new binding. Each inflate or bind call makes a fresh instance, and instances
 * share no state.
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
 * A view binding class for the layout file item_ocr_gramma_keyword.xml: a keyword of the analysed sentence.
 */
public final class ItemOcrGrammaKeywordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvKeyword;

  private ItemOcrGrammaKeywordBinding(@NonNull FrameLayout rootView, @NonNull TextView tvKeyword) {
    this.rootView = rootView;
    this.tvKeyword = tvKeyword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOcrGrammaKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOcrGrammaKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand just below, so attachToParent set to true needs a non-null parent.
    View view = inflater.inflate(R.layout.item_ocr_gramma_keyword, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ItemOcrGrammaKeywordBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block leaves id holding the id of the view that was not found,
    // and the throw below reports it by resource name.
    missingId: {
      id = R.id.tv_keyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ItemOcrGrammaKeywordBinding((FrameLayout) rootView, tvKeyword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
