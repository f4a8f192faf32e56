/*
 * Abstract data binding for the suggestion page layout. It holds three views, the close button,
 * the reload prompt and the web view frame, set once by the concrete subclass. It offers inflate
 * and bind through DataBindingUtil and binds no variables.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.fragment_suggestion: the reload prompt, the frame the suggestion web view
 * goes into, and the close button of the header. It has no variables.
 */
public abstract class FragmentSuggestionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIndexClose;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final FrameLayout webviewContent;

  protected FragmentSuggestionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivIndexClose, TextView tvReload, FrameLayout webviewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIndexClose = ivIndexClose;
    this.tvReload = tvReload;
    this.webviewContent = webviewContent;
  }

  @NonNull
  public static FragmentSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root stays detached and gets no container layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_suggestion, null, false);
  }

  public static FragmentSuggestionBinding bind(@NonNull View view) {
    // Gives back the binding already stored on the view, or builds one from the view's layout tag.
    return DataBindingUtil.bind(view);
  }
}
