/*
 * Abstract data-binding base for the toolbar layout. It holds the bound BaseToolbarConfig and
 * leaves setToolbarConfig to the generated subclass, which stores the config and schedules the
 * rebind. Both factories go through DataBindingUtil, which picks the concrete class from the
 * layout.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.pojo.BaseToolbarConfig;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.layout_binding_toolbar: the toolbar of the data-bound screens (back button,
 * title, first drawable button), drawn from the bound "toolbarConfig".
 */
public abstract class LayoutBindingToolbarBinding extends ViewDataBinding {

  @Bindable
  protected BaseToolbarConfig mToolbarConfig;

  protected LayoutBindingToolbarBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations store the config in mToolbarConfig and trigger a rebind.
   */
  public abstract void setToolbarConfig(@Nullable BaseToolbarConfig toolbarConfig);

  @Nullable
  public BaseToolbarConfig getToolbarConfig() {
    return mToolbarConfig;
  }

  @NonNull
  public static LayoutBindingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller adds the root itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_binding_toolbar, null, false);
  }

  public static LayoutBindingToolbarBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
