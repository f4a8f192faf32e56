/*
 * Declares the data-binding base for the clean web view layout. The layout holds an included
 * toolbar and an included loading layout, each exposed as its own binding, plus a close icon, a
 * content container, a reload text and a FrameLayout for web content. Its inflate and bind
 * overloads pass the layout id to ViewDataBinding, using the default binding component unless one
 * is given, and return an instance of a concrete subclass for that layout.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public abstract class ActivityCleanWebviewBinding extends ViewDataBinding {
  @NonNull
  public final LayoutToolbarBddBinding includeToolbarLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LayoutLoadingBinding layoutLlLoading;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvReload;

  @NonNull
  public final FrameLayout webviewContent;

  /**
   * Subclasses supply every view already resolved, including the two nested bindings for the
   * included layouts. This constructor only stores them after passing the component, root and
   * field count up.
   */
  public ActivityCleanWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutToolbarBddBinding includeToolbarLayout, ImageView ivClose,
      LayoutLoadingBinding layoutLlLoading, RelativeLayout rlContent, TextView tvReload,
      FrameLayout webviewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbarLayout = includeToolbarLayout;
    this.ivClose = ivClose;
    this.layoutLlLoading = layoutLlLoading;
    this.rlContent = rlContent;
    this.tvReload = tvReload;
    this.webviewContent = webviewContent;
  }

  @NonNull
  public static ActivityCleanWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so root and attachToRoot
    // behave as in LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCleanWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCleanWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCleanWebviewBinding>inflateInternal(inflater, R.layout.activity_clean_webview, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityCleanWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned binding's root is detached.
    return ViewDataBinding.<ActivityCleanWebviewBinding>inflateInternal(inflater, R.layout.activity_clean_webview, null, false, component);
  }

  public static ActivityCleanWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCleanWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind creates the binding for this layout id; the cast narrows its result to this
    // type.
    return (ActivityCleanWebviewBinding)bind(component, view, R.layout.activity_clean_webview);
  }
}
