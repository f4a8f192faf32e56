/*
 * Declares the views of a tabbed browse screen with a search row, and two bound values: a search
 * view model and a live toolbar config. The subclass provides the setters, each of which stores a
 * value and schedules a rebind. Getters return what was last stored, or null before any set. A
 * binding is made either by inflate, as a new tree without a parent, or by bind on a view inflated
 * from this layout.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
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
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.google.android.material.tabs.TabLayout;

import welderex.app.WordSearchViewModel2;

/**
 * Binding for R.layout.activity_fulu_study: the toolbar (from the bound "config"), the search row
 * shown while the view model's search is active, and the tabs over the pages.
 */
public abstract class ActivityFuluStudyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deleteInputBtn;

  /**
   * Binding of the included toolbar; it gets its config on each pass.
   */
  @NonNull
  public final LayoutBindingToolbarBinding includeToolbar;

  @NonNull
  public final TextView inputCancelBtn;

  /**
   * Its visibility is set from the view model's result state on each pass.
   */
  @NonNull
  public final LinearLayout searchInputLayout;

  @NonNull
  public final TabLayout tabFulu;

  @NonNull
  public final EditText tvSearchContent;

  @NonNull
  public final ViewPager2 vpFuluPager;

  /**
   * Written by the setter; its resultState decides whether the search row shows.
   */
  @Bindable
  protected WordSearchViewModel2 mVm;

  /**
   * Held as live data so the toolbar follows later values, not just the one present when it was
   * set.
   */
  @Bindable
  protected MutableLiveData<BaseToolbarConfig> mConfig;

  protected ActivityFuluStudyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView deleteInputBtn, LayoutBindingToolbarBinding includeToolbar,
      TextView inputCancelBtn, LinearLayout searchInputLayout, TabLayout tabFulu,
      EditText tvSearchContent, ViewPager2 vpFuluPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteInputBtn = deleteInputBtn;
    this.includeToolbar = includeToolbar;
    // Ties the toolbar binding to this one, so its rebind requests run through this binding's
    // pass.
    setContainedBinding(this.includeToolbar);
    this.inputCancelBtn = inputCancelBtn;
    this.searchInputLayout = searchInputLayout;
    this.tabFulu = tabFulu;
    this.tvSearchContent = tvSearchContent;
    this.vpFuluPager = vpFuluPager;
  }

  public abstract void setVm(@Nullable WordSearchViewModel2 vm);

  @Nullable
  public WordSearchViewModel2 getVm() {
    return mVm;
  }

  public abstract void setConfig(@Nullable MutableLiveData<BaseToolbarConfig> config);

  @Nullable
  public MutableLiveData<BaseToolbarConfig> getConfig() {
    return mConfig;
  }

  /**
   * Inflated with no parent and not attached; the caller must add the root view to a tree itself.
   */
  @NonNull
  public static ActivityFuluStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_fulu_study, null, false);
  }

  /**
   * Looks up the binding for a view already inflated from this layout, going by the layout tag on
   * that view.
   */
  public static ActivityFuluStudyBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
