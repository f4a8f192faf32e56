/*
 * Declares the views of a search-and-browse screen and three bound values: a search view model, a
 * pager adapter and a live toolbar config. The subclass implements the setters, each of which
 * stores the value and schedules a rebind. Only the view model has a getter here. Instances come
 * from bind on a view inflated from this layout.
 */
package cn.telleto.android.digitize.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;
import cn.telleto.android.digitize.pojo.BaseToolbarConfig;
import welderex.app.FuluCkxxPagerAdapter;
import welderex.app.SearchViewModel;

/**
 * Binding for R.layout.activity_fulu_ckxx: the toolbar (from the bound "config"), the search row
 * shown while the view model's search is open, the "nothing found" line and the pages (adapter).
 */
public abstract class ActivityFuluCkxxBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteInputBtn;

  /**
   * Binding of the included toolbar, fed from the config value on each pass.
   */
  @NonNull
  public final LayoutBindingToolbarBinding includeToolbar;

  @NonNull
  public final TextView inputCancelBtn;

  @NonNull
  public final LinearLayout searchInputLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final EditText tvSearchContent;

  @NonNull
  public final ViewPager2 vpFuluPager;

  /**
   * Written by the subclass setters and read during the binding pass to drive the views.
   */
  @Bindable
  protected SearchViewModel mVm;

  @Bindable
  protected FuluCkxxPagerAdapter mAdapter;

  @Bindable
  protected MutableLiveData<BaseToolbarConfig> mConfig;

  protected ActivityFuluCkxxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteInputBtn, LayoutBindingToolbarBinding includeToolbar,
      TextView inputCancelBtn, LinearLayout searchInputLayout, TextView tvEmpty,
      EditText tvSearchContent, ViewPager2 vpFuluPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteInputBtn = deleteInputBtn;
    this.includeToolbar = includeToolbar;
    // Makes the toolbar binding a child of this one, so its rebind requests run through this
    // binding's pass.
    setContainedBinding(this.includeToolbar);
    this.inputCancelBtn = inputCancelBtn;
    this.searchInputLayout = searchInputLayout;
    this.tvEmpty = tvEmpty;
    this.tvSearchContent = tvSearchContent;
    this.vpFuluPager = vpFuluPager;
  }

  /**
   * A new view model changes which live data decide the search row and the empty line.
   */
  public abstract void setVm(@Nullable SearchViewModel vm);

  public abstract void setAdapter(@Nullable FuluCkxxPagerAdapter adapter);

  public abstract void setConfig(@Nullable MutableLiveData<BaseToolbarConfig> config);

  @Nullable
  public SearchViewModel getVm() {
    return mVm;
  }

  /**
   * Looks up the binding for a view already inflated from this layout, going by the layout tag on
   * that view.
   */
  public static ActivityFuluCkxxBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
