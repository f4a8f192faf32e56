/*
 * Declares the data-binding face of the user chat message layout: the two play views, the two text
 * views and two bindable strings, content and translation. The generated implementation overrides
 * the abstract setters to store each value and schedule the text update. The static inflate and
 * bind methods delegate to DataBindingUtil, which creates that implementation for this layout.
 */
package com.welderex.lib.welderex_lib_ocr_recognition.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import com.welderex.widget.AppAudioPlayView;

/**
 * Binding for R.layout.layout_translation_chat_user: a message of the user in the voice translation
 * chat, its text and its translation, each with a play button.
 */
public abstract class LayoutTranslationChatUserBinding extends ViewDataBinding {
  @NonNull
  public final AppAudioPlayView ivVoiceContent;

  @NonNull
  public final AppAudioPlayView ivVoiceTranslate;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTranslation;

  /**
   * Set only by the implementation's setContent, which also marks the content text for refresh. It
   * is null until the first call.
   */
  @Bindable
  protected String mContent;

  @Bindable
  protected String mTranslation;

  /**
   * _localFieldCount counts the observable fields this binding listens to; the implementation
   * passes 0.
   */
  protected LayoutTranslationChatUserBinding(Object _bindingComponent, View _root, int _localFieldCount, AppAudioPlayView ivVoiceContent, AppAudioPlayView ivVoiceTranslate, TextView tvContent, TextView tvTranslation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivVoiceContent = ivVoiceContent;
    this.ivVoiceTranslate = ivVoiceTranslate;
    this.tvContent = tvContent;
    this.tvTranslation = tvTranslation;
  }

  public abstract void setContent(@Nullable String content);

  @Nullable
  public String getContent() {
    return mContent;
  }

  /**
   * Null is accepted and is written to the translation text view as it stands.
   */
  public abstract void setTranslation(@Nullable String translation);

  @Nullable
  public String getTranslation() {
    return mTranslation;
  }

  @NonNull
  public static LayoutTranslationChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.layout_translation_chat_user, null, false);
  }

  @NonNull
  public static LayoutTranslationChatUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the library attaches the new view to root itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_translation_chat_user, root, attachToRoot);
  }

  public static LayoutTranslationChatUserBinding bind(@NonNull View view) {
    // Works on a root inflated from this layout, whose layout tag lets data binding choose the
    // implementation.
    return DataBindingUtil.bind(view);
  }
}
