/*
 * Gives typed access to the lesson page layout's LinearLayout root, ImageView, two TextViews and
 * WebView. inflate inflates the layout without attaching it, adds the root to parent itself when
 * asked, and passes it to bind. bind looks the four ids up under the root in order and either
 * builds the binding or throws a NullPointerException naming the first id it could not find.
 */
package com.welderex.lib.lesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Typed handles to the views of activity_lesson_page. Every field is non-null, because bind
 * throws if any of the looked-up ids is absent.
 */
public final class ActivityLessonPageBinding implements ViewBinding {
  /**
   * The view handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final WebView webView;

  private ActivityLessonPageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActionBack, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivActionBack = ivActionBack;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build the root's layout params from
    // it; the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_lesson_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonPageBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after an early exit it holds the id that failed.
    int id;
    missingId: {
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

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityLessonPageBinding((LinearLayout) rootView, ivActionBack, tvTitle, tvContent, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
