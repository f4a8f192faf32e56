/*
 * Gives typed access to the lesson unit list fragment layout's FrameLayout root and its
 * RecyclerView. inflate inflates without attaching, adds the root to parent when asked, and passes
 * it to bind, which returns the binding when rv_lesson is found under the root and otherwise
 * throws a NullPointerException naming it.
 */
package com.welderex.lib.lesson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Typed handles to the views of fragment_lesson_unit_list. Every field is non-null, because bind
 * throws if any of the looked-up ids is absent.
 */
public final class FragmentLessonUnitListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvLesson;

  private FragmentLessonUnitListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvLesson) {
    this.rootView = rootView;
    this.rvLesson = rvLesson;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLessonUnitListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLessonUnitListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build the root's layout params from it;
    // the addView below attaches.
    View root = inflater.inflate(R.layout.fragment_lesson_unit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLessonUnitListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_lesson;
      // Assigning to RecyclerView checks the type, so another kind of view under rv_lesson throws
      // ClassCastException.
      RecyclerView rvLesson = ViewBindings.findChildViewById(rootView, id);
      if (rvLesson == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentLessonUnitListBinding((FrameLayout) rootView, rvLesson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
