/*
 * Declares the single list view of a category screen and two bound values, a view model and a
 * category adapter. Setters are left to the subclass. Getters return the last stored value, or
 * null before any set.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import welderex.app.ChengyuCategoryBinder;
import welderex.app.WordSearchViewModel2;

/**
 * Binding for R.layout.activity_fulu_classify: the categories of a special column (vm's content
 * list) shown by adapter.
 */
public abstract class ActivityFuluClassifyBinding extends ViewDataBinding {
  /**
   * Receives the bound adapter, and through it the content list, on each binding pass.
   */
  @NonNull
  public final RecyclerView recycleView;

  @Bindable
  protected WordSearchViewModel2 mVm;

  @Bindable
  protected ChengyuCategoryBinder mAdapter;

  protected ActivityFuluClassifyBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
  }

  public abstract void setVm(@Nullable WordSearchViewModel2 vm);

  public abstract void setAdapter(@Nullable ChengyuCategoryBinder adapter);

  @Nullable
  public WordSearchViewModel2 getVm() {
    return mVm;
  }

  @Nullable
  public ChengyuCategoryBinder getAdapter() {
    return mAdapter;
  }

  /**
   * Looks up the binding for a view already inflated from this layout, going by the layout tag on
   * that view.
   */
  public static ActivityFuluClassifyBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
