/*
 * Abstract data binding for the background web page layout. It exposes the one frame and two
 * static entry points. Both entry points go through DataBindingUtil, which builds the concrete
 * subclass from the layout.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.fragment_content_page_web_bg: the entry page's root, the frame the fragment puts its web
 * view in; it binds no variables.
 */
public abstract class FragmentContentPageWebBgBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout webviewContent;

  protected FragmentContentPageWebBgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout webviewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webviewContent = webviewContent;
  }

  @NonNull
  public static FragmentContentPageWebBgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_content_page_web_bg, null, false);
  }

  /**
   * The view must be the root of this layout. DataBindingUtil returns the binding already stored
   * on the view, or builds one from the view's layout tag.
   */
  public static FragmentContentPageWebBgBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
