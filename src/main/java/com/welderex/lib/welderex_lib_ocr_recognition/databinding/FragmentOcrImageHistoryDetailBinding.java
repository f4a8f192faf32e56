/*
 * Binds the detail page for a saved image recognition: the photo, the text view drawn over it, the
 * toggle switch, and the back and action buttons. The inflate methods create the view unattached
 * and call bind. bind finds the five children by id in field order and wraps them with the
 * FrameLayout root. The first missing id aborts with a NullPointerException naming that id.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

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
import com.welderex.lib.ocr.widget.OcrPointsTextView;
import com.welderex.lib.ocr.widget.ToggleSwitchRoundedView;

/**
 * A view binding class for the layout file fragment_ocr_image_history_detail.xml: the photo of a
 * saved recognition, the recognised text drawn over it, the switch that shows or hides that text,
 * and the back and compare buttons.
 */
public final class FragmentOcrImageHistoryDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoEditorView;

  @NonNull
  public final OcrPointsTextView pointsTextView;

  /**
   * ToggleSwitchRoundedView is a custom view; bind checks its class only through the cast at the
   * lookup assignment.
   */
  @NonNull
  public final ToggleSwitchRoundedView toggleSwitch;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnAction;

  private FragmentOcrImageHistoryDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoEditorView, @NonNull OcrPointsTextView pointsTextView, @NonNull ToggleSwitchRoundedView toggleSwitch, @NonNull ImageView btnBack, @NonNull TextView btnAction) {
    this.rootView = rootView;
    this.photoEditorView = photoEditorView;
    this.pointsTextView = pointsTextView;
    this.toggleSwitch = toggleSwitch;
    this.btnBack = btnBack;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcrImageHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOcrImageHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflation never adds the view; it is added once below when
    // attachToParent is true, and a null parent then throws at addView.
    View view = inflater.inflate(R.layout.fragment_ocr_image_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static FragmentOcrImageHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so breaking out leaves id pointing at the view that was
    // not found.
    missingId: {
      id = R.id.photo_editor_view;
      ImageView photoEditorView = ViewBindings.findChildViewById(rootView, id);
      if (photoEditorView == null) {
        break missingId;
      }

      id = R.id.points_text_view;
      // The same points_text_view id is used on the HMS translation screen; here it must also
      // resolve to an OcrPointsTextView or the assignment cast fails.
      OcrPointsTextView pointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointsTextView == null) {
        break missingId;
      }

      id = R.id.toggle_switch;
      ToggleSwitchRoundedView toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The action button is typed as TextView; a view of another class under btn_action throws
      // ClassCastException here.
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
      return new FragmentOcrImageHistoryDetailBinding((FrameLayout) rootView, photoEditorView, pointsTextView, toggleSwitch, btnBack, btnAction);
    }
    // The resource name replaces the numeric id in the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
