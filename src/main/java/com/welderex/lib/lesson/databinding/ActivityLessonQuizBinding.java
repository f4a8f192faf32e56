/*
 * Gives typed access to the lesson quiz layout's LinearLayout root, ImageView, RecyclerView and
 * TextView. Both inflate variants end in bind, the three-argument one after adding the root to
 * parent when asked. bind checks iv_action_back, rv_quiz and tv_title under the root in that order
 * and builds the binding only if all three are found; otherwise it throws, naming the first absent
 * one.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Typed handles to the views of activity_lesson_quiz. Every field is non-null, because bind throws
 * if any of the looked-up ids is absent.
 */
public final class ActivityLessonQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivActionBack;

  @NonNull
  public final RecyclerView rvQuiz;

  @NonNull
  public final TextView tvTitle;

  private ActivityLessonQuizBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivActionBack,
      @NonNull RecyclerView rvQuiz, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivActionBack = ivActionBack;
    this.rvQuiz = rvQuiz;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLessonQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLessonQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_lesson_quiz, parent, false);
    // The root is added before bind runs, so if bind throws the root is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLessonQuizBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves this labelled block for the throw below, skipping the constructor.
    missingId: {
      id = R.id.iv_action_back;
      ImageView ivActionBack = ViewBindings.findChildViewById(rootView, id);
      if (ivActionBack == null) {
        break missingId;
      }

      id = R.id.rv_quiz;
      // Assigning to RecyclerView checks the type, so another kind of view under rv_quiz throws
      // ClassCastException.
      RecyclerView rvQuiz = ViewBindings.findChildViewById(rootView, id);
      if (rvQuiz == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityLessonQuizBinding((LinearLayout) rootView, ivActionBack, rvQuiz, tvTitle);
    }
    // getResourceName turns the numeric id kept in id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
