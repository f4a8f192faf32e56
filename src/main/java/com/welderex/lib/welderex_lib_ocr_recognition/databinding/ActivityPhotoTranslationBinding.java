/*
 * Binds the camera photo-translation screen: the texture preview, the still image, the overlay
 * text, and the back and take buttons. The inflate methods create the view unattached and call
 * bind. bind finds the five children by id in declaration order and returns them with the
 * FrameLayout root, or throws NullPointerException naming the first one missing.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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

/**
 * A view binding class for the layout file activity_photo_translation.xml: the camera preview, the
 * photo with its translation over it, and the back and take-photo buttons.
 */
public final class ActivityPhotoTranslationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView overlay;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnTake;

  private ActivityPhotoTranslationBinding(@NonNull FrameLayout rootView, @NonNull TextureView textureView, @NonNull ImageView ivImage, @NonNull TextView overlay, @NonNull ImageView btnBack, @NonNull TextView btnTake) {
    this.rootView = rootView;
    this.textureView = textureView;
    this.ivImage = ivImage;
    this.overlay = overlay;
    this.btnBack = btnBack;
    this.btnTake = btnTake;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflation never adds the view itself; adding is done once
    // below, and only when attachToParent is true.
    View view = inflater.inflate(R.layout.activity_photo_translation, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityPhotoTranslationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on the first null lookup, skipping the constructor and
    // falling through to the exception with id still set to that view.
    missingId: {
      id = R.id.texture_view;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.overlay;
      // The overlay is typed as TextView; a different view class under this id fails the
      // assignment cast with ClassCastException.
      TextView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_take;
      TextView btnTake = ViewBindings.findChildViewById(rootView, id);
      if (btnTake == null) {
        break missingId;
      }

      // Any root type other than FrameLayout makes this cast throw ClassCastException.
      return new ActivityPhotoTranslationBinding((FrameLayout) rootView, textureView, ivImage, overlay, btnBack, btnTake);
    }
    // The id's resource name is looked up through the root's resources, so the message shows a
    // name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
