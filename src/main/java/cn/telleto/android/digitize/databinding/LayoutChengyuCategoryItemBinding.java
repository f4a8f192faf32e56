/*
 * Abstract data-binding base for a category row whose root is the category text view. It keeps the
 * bound item string, exposes the view and leaves setItem to the generated subclass. Its factories
 * go through DataBindingUtil, which picks the concrete class from the layout.
 */
package cn.telleto.android.digitize.databinding;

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

/**
 * Binding for R.layout.layout_chengyu_category_item: one category of a special column (item, its name).
 */
public abstract class LayoutChengyuCategoryItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategoryName;

  @Bindable
  protected String mItem;

  protected LayoutChengyuCategoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCategoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategoryName = tvCategoryName;
  }

  /**
   * The implementation stores the string and schedules a rebind that copies it into
   * tvCategoryName.
   */
  public abstract void setItem(@Nullable String item);

  @Nullable
  public String getItem() {
    return mItem;
  }

  @NonNull
  public static LayoutChengyuCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed straight through, so the caller controls attachment.
    return DataBindingUtil.inflate(inflater, R.layout.layout_chengyu_category_item, root, attachToRoot);
  }

  public static LayoutChengyuCategoryItemBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
