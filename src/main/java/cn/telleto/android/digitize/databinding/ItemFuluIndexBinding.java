/*
 * Declares the typed binding for the item_fulu_index layout. It holds the binding of an included
 * item_fulu_index_layout and three bindable values, a FuluIndexInfo and two Booleans, whose
 * setters are left to a subclass. The static inflate methods build a view tree from that layout,
 * and bind attaches to a view that already exists. Each overload without a component passes
 * DataBindingUtil's default component on to the overload that does the work.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.telleto.android.digitize.pojo.FuluIndexInfo;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public abstract class ItemFuluIndexBinding extends ViewDataBinding {
  /**
   * Binding of the included layout; the subclass pushes its values into it rather than setting
   * views itself.
   */
  @NonNull
  public final ItemFuluIndexLayoutBinding includeItemLayout;

  /**
   * Last value given to setFulu; getFulu returns it as stored, so it may be null.
   */
  @Bindable
  protected FuluIndexInfo mFulu;

  @Bindable
  protected Boolean mAuth;

  @Bindable
  protected Boolean mShowDef;

  public ItemFuluIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemFuluIndexLayoutBinding includeItemLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeItemLayout = includeItemLayout;
  }

  public abstract void setFulu(@Nullable FuluIndexInfo fulu);

  @Nullable
  public FuluIndexInfo getFulu() {
    return mFulu;
  }

  public abstract void setAuth(@Nullable Boolean auth);

  @Nullable
  public Boolean getAuth() {
    return mAuth;
  }

  public abstract void setShowDef(@Nullable Boolean showDef);

  @Nullable
  public Boolean getShowDef() {
    return mShowDef;
  }

  @NonNull
  public static ItemFuluIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFuluIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<ItemFuluIndexBinding>inflateInternal(inflater, R.layout.item_fulu_index, null, false, component);
  }

  @NonNull
  public static ItemFuluIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemFuluIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFuluIndexBinding>inflateInternal(inflater, R.layout.item_fulu_index, root, attachToRoot, component);
  }

  public static ItemFuluIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemFuluIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds the binding for a view inflated from item_fulu_index; the cast relies on that layout
    // giving this binding type.
    return (ItemFuluIndexBinding)bind(component, view, R.layout.item_fulu_index);
  }
}
