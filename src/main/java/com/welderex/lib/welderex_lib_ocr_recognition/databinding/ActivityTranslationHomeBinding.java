/*
 * Declares typed view fields for the translation home layout on top of ViewDataBinding. A subclass
 * passes the view instances in through the protected constructor. The static inflate and bind
 * methods go through DataBindingUtil, which resolves the layout to its binding instead of finding
 * views here.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import com.welderex.lib.ocr.widget.VisualizerView;

/**
 * Binding for R.layout.activity_translation_home: the title bar, the camera entry card with its
 * guide, the chat, the recognised text and level bars, the hold-to-speak and release buttons, and
 * the input panel.
 */
public abstract class ActivityTranslationHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final ImageView btnInput;

  @NonNull
  public final ImageView btnOption;

  @NonNull
  public final FrameLayout btnRelease;

  @NonNull
  public final LinearLayout btnSpeak;

  /**
   * Typed as FrameLayout; the subclass casts the content_view slot to this type, so the layout
   * must use one there.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final CardView cvInputContent;

  @NonNull
  public final TextView layoutCameraGuide;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final LinearLayout layoutPanel;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final TextView tvReleaseHint;

  @NonNull
  public final TextView tvSpeechText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTranslationButton;

  @NonNull
  public final VisualizerView visualizerInput;

  /**
   * Arguments arrive in the same order as the subclass's id slots 1 to 16, and the local field
   * count is passed to ViewDataBinding unchanged.
   */
  protected ActivityTranslationHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView btnHome, ImageView btnInput, ImageView btnOption, FrameLayout btnRelease, LinearLayout btnSpeak, FrameLayout contentView, CardView cvInputContent, TextView layoutCameraGuide, LinearLayout layoutContainer, LinearLayout layoutPanel, RecyclerView rvChat, TextView tvReleaseHint, TextView tvSpeechText, TextView tvTitle, TextView tvTranslationButton, VisualizerView visualizerInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHome = btnHome;
    this.btnInput = btnInput;
    this.btnOption = btnOption;
    this.btnRelease = btnRelease;
    this.btnSpeak = btnSpeak;
    this.contentView = contentView;
    this.cvInputContent = cvInputContent;
    this.layoutCameraGuide = layoutCameraGuide;
    this.layoutContainer = layoutContainer;
    this.layoutPanel = layoutPanel;
    this.rvChat = rvChat;
    this.tvReleaseHint = tvReleaseHint;
    this.tvSpeechText = tvSpeechText;
    this.tvTitle = tvTitle;
    this.tvTranslationButton = tvTranslationButton;
    this.visualizerInput = visualizerInput;
  }

  @NonNull
  public static ActivityTranslationHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root is built standalone for use as an activity's
    // content.
    return DataBindingUtil.inflate(inflater, R.layout.activity_translation_home, null, false);
  }

  @NonNull
  public static ActivityTranslationHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated view is added to root; either way the returned
    // binding wraps the same views.
    return DataBindingUtil.inflate(inflater, R.layout.activity_translation_home, root, attachToRoot);
  }

  public static ActivityTranslationHomeBinding bind(@NonNull View view) {
    // Expects the root of an already inflated activity_translation_home layout; DataBindingUtil
    // reads that view's layout tag to choose the binding.
    return DataBindingUtil.bind(view);
  }
}
