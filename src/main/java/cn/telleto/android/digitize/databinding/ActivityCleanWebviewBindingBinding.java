/*
 * Declares the views a screen reaches by field and the three values bound into its layout: a
 * search view model, a live toolbar config and a pager adapter. The subclass supplies the setters,
 * which store a value and schedule a rebind. Each getter only returns the field last stored, or
 * null before any set. A binding is made either by inflate, which builds a new tree with no
 * parent, or by bind on a view already inflated from this layout.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import cn.telleto.android.digitize.pojo.BaseToolbarConfig;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import welderex.app.ContentPagerAdapter;
import welderex.app.WordSearchViewModel2;

/**
 * Binding for R.layout.activity_clean_webview_binding: the toolbar (from the bound "config"), the
 * entry pager with its bound "adapter" and the page counter from the view model, and the mask
 * over the toolbar.
 */
public abstract class ActivityCleanWebviewBindingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flFuluWebContent;

  /**
   * Binding of the included toolbar layout; it gets its config from mConfig on each binding pass.
   */
  @NonNull
  public final LayoutBindingToolbarBinding includeToolbar;

  @NonNull
  public final View toolbarMask;

  @NonNull
  public final ViewPager2 vpFuluContentWeb;

  /**
   * The three bindable fields are written only by the subclass setters and read back by the
   * getters below.
   */
  @Bindable
  protected WordSearchViewModel2 mVm;

  @Bindable
  protected MutableLiveData<BaseToolbarConfig> mConfig;

  @Bindable
  protected ContentPagerAdapter mAdapter;

  protected ActivityCleanWebviewBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flFuluWebContent,
      LayoutBindingToolbarBinding includeToolbar, View toolbarMask,
      ViewPager2 vpFuluContentWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flFuluWebContent = flFuluWebContent;
    this.includeToolbar = includeToolbar;
    // Marks the toolbar binding as contained in this one, so rebinds it asks for run through this
    // binding's pass.
    setContainedBinding(this.includeToolbar);
    this.toolbarMask = toolbarMask;
    this.vpFuluContentWeb = vpFuluContentWeb;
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

  public abstract void setAdapter(@Nullable ContentPagerAdapter adapter);

  @Nullable
  public ContentPagerAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Inflates with no parent and attachToParent false, so the caller must add getRoot() to a view
   * tree itself.
   */
  @NonNull
  public static ActivityCleanWebviewBindingBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.activity_clean_webview_binding, null, false);
  }

  /**
   * Looks up the binding for a view already inflated from this layout, going by the layout tag on
   * that view.
   */
  public static ActivityCleanWebviewBindingBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
