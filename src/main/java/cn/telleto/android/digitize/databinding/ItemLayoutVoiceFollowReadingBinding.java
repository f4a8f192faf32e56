/*
 * Wraps one inflated follow-reading row. Both inflate overloads end in bind, which looks up five
 * child views by id and stores them, with the root, in final fields. Nothing is observed or
 * refreshed, so callers work the views directly through the public fields.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welderex.asr.widget.AppWaveformView;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for item_layout_voice_follow_reading: play and record buttons, the recording waveform,
 * the scoring spinner and the score.
 */
public final class ItemLayoutVoiceFollowReadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStartPlay;

  @NonNull
  public final ImageView ivStartEva;

  @NonNull
  public final AppWaveformView waveformView;

  @NonNull
  public final ProgressBar evaLoading;

  @NonNull
  public final TextView tvEvaScore;

  private ItemLayoutVoiceFollowReadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStartPlay, @NonNull ImageView ivStartEva,
      @NonNull AppWaveformView waveformView, @NonNull ProgressBar evaLoading,
      @NonNull TextView tvEvaScore) {
    this.rootView = rootView;
    this.ivStartPlay = ivStartPlay;
    this.ivStartEva = ivStartEva;
    this.waveformView = waveformView;
    this.evaLoading = evaLoading;
    this.tvEvaScore = tvEvaScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutVoiceFollowReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML layout attributes until some
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutVoiceFollowReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_layout_voice_follow_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutVoiceFollowReadingBinding bind(@NonNull View rootView) {
    // An explicit check, because the annotation alone does not stop a caller from passing null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout or the cast throws ClassCastException; each lookup uses
    // findViewById on the root, which searches the root and its descendants at any depth, and
    // whatever it returns is stored as is.
    return new ItemLayoutVoiceFollowReadingBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_start_play),
        rootView.findViewById(R.id.iv_start_eva),
        rootView.findViewById(R.id.waveform_view),
        rootView.findViewById(R.id.eva_loading),
        rootView.findViewById(R.id.tv_eva_score));
  }
}
