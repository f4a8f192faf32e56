/*
 * Abstract data binding for a web page with its own toolbar. It holds the included toolbar's
 * binding and the frame the page's web view goes into. The layout id is fixed by both inflate and
 * bind.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Data-binding base for fragment_web_clean_layout: a page's own toolbar (an included layout) above
 * the frame the page's web view is put in.
 */
public abstract class FragmentWebCleanLayoutBinding extends ViewDataBinding {
  /**
   * The included toolbar has its own binding object, so its views are reached through this field,
   * not as direct fields here.
   */
  @NonNull
  public final LayoutToolbarBddBinding includeToolbarLayout;

  @NonNull
  public final FrameLayout webviewContent;

  protected FragmentWebCleanLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutToolbarBddBinding includeToolbarLayout,
      FrameLayout webviewContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeToolbarLayout = includeToolbarLayout;
    this.webviewContent = webviewContent;
  }

  @NonNull
  public static FragmentWebCleanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the real parent gives the root proper layout params; attachToRoot also decides
    // whether it is added to that parent.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_web_clean_layout, root, attachToRoot);
  }

  public static FragmentWebCleanLayoutBinding bind(@NonNull View view) {
    // Names the layout id directly and uses the default component. The result is cast to this
    // type, so it must be a binding for this layout.
    return (FragmentWebCleanLayoutBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_web_clean_layout);
  }
}
