/*
 * Gives typed access to the lesson activate layout's FrameLayout root and its Button. Besides its
 * own inflate, ActivityLessonUnitListBinding.bind calls bind here on the view found by
 * include_activate, so that view must be a FrameLayout holding btn_active. bind throws a
 * NullPointerException naming btn_active when it is absent.
 */
package com.welderex.lib.lesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Typed handles to the views of layout_lesson_activate. Every field is non-null, because bind
 * throws if any of the looked-up ids is absent.
 */
public final class LayoutLessonActivateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnActive;

  private LayoutLessonActivateBinding(@NonNull FrameLayout rootView, @NonNull Button btnActive) {
    this.rootView = rootView;
    this.btnActive = btnActive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLessonActivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLessonActivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lesson_activate, parent, false);
    if (attachToParent) {
      // Added before bind, so the root is already in parent if bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLessonActivateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_active;
      // Assigning to Button checks the type, so another kind of view under btn_active throws
      // ClassCastException.
      Button btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout, including the included root
      // inside the unit list layout.
      return new LayoutLessonActivateBinding((FrameLayout) rootView, btnActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
