/*
 * Binds the HMS photo-translation screen: the photo, the text view drawn over it, the back,
 * history and capture buttons, and the loading bar. The inflate methods create the layout
 * unattached and pass it to bind. bind resolves the six child views by id in field order and wraps
 * them with the FrameLayout root. The first absent id ends the lookup and becomes a
 * NullPointerException naming it, so a partly filled binding is never returned.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import com.welderex.lib.ocr.widget.OcrPointsTextView;

/**
 * A view binding class for the layout file activity_photo_hms_translation.xml: the photo, its
 * translated text drawn over it, the back, history and capture buttons and the loading view.
 */
public final class ActivityPhotoHmsTranslationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final OcrPointsTextView pointsTextView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView btnCapture;

  @NonNull
  public final ProgressBar loadingView;

  private ActivityPhotoHmsTranslationBinding(@NonNull FrameLayout rootView, @NonNull ImageView photoImage, @NonNull OcrPointsTextView pointsTextView, @NonNull ImageView btnBack, @NonNull TextView btnHistory, @NonNull TextView btnCapture, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.pointsTextView = pointsTextView;
    this.btnBack = btnBack;
    this.btnHistory = btnHistory;
    this.btnCapture = btnCapture;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoHmsTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoHmsTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view joins it afterwards if
    // attachToParent is true, and a null parent with true throws at addView.
    View view = inflater.inflate(R.layout.activity_photo_hms_translation, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityPhotoHmsTranslationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, after a break, it still holds the id that was not
    // found.
    missingId: {
      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      // The generic lookup is cast to the declared variable type at this assignment, so a view of
      // another class under this id fails with ClassCastException rather than being skipped.
      id = R.id.points_text_view;
      OcrPointsTextView pointsTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointsTextView == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_capture;
      TextView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      // Checked last; if only this view is absent, the five views already found are dropped and
      // the error names loading_view.
      id = R.id.loading_view;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so this layout's root must be one or the cast throws
      // ClassCastException.
      return new ActivityPhotoHmsTranslationBinding((FrameLayout) rootView, photoImage, pointsTextView, btnBack, btnHistory, btnCapture, loadingView);
    }
    // Turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
