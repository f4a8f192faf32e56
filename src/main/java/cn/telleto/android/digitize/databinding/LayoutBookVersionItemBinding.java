/*
 * Abstract binding for the book version list item, holding two bindable values, a name and a
 * selection flag. Their setters are left abstract so the concrete binding can mark each change
 * dirty and schedule a rebind. The static inflate and bind helpers all resolve to
 * ViewDataBinding.inflateInternal or bind with layout_book_version_item, filling in the default
 * binding component when none is passed.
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

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public abstract class LayoutBookVersionItemBinding extends ViewDataBinding {
  public LayoutBookVersionItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Bindable
  protected String mName;

  @Bindable
  protected Boolean mSelect;

  /**
   * Implementations store the value in mName before requesting a rebind, so getName returns the
   * new value at once, even though the view text changes only on the next bindings pass.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setSelect(@Nullable Boolean select);

  @Nullable
  public Boolean getSelect() {
    return mSelect;
  }

  @NonNull
  public static LayoutBookVersionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form, so attachToRoot is applied by inflateInternal against
    // the given parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBookVersionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookVersionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookVersionItemBinding>inflateInternal(inflater, R.layout.layout_book_version_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutBookVersionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned root view is left detached.
    return ViewDataBinding.<LayoutBookVersionItemBinding>inflateInternal(inflater, R.layout.layout_book_version_item, null, false, component);
  }

  public static LayoutBookVersionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBookVersionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's hierarchy was inflated from layout_book_version_item.
    return (LayoutBookVersionItemBinding)bind(component, view, R.layout.layout_book_version_item);
  }
}
