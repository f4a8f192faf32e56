/*
 * Abstract data binding for the appendix index layout. It holds five child views, received from
 * the concrete subclass's constructor, and two bindable variables, vm and adapter. The setters are
 * abstract: the subclass marks dirty flags and schedules the rebind. The getters only return the
 * stored fields. inflate and bind go through DataBindingUtil, which builds the subclass from the
 * layout tag.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import cn.telleto.android.digitize.widgets.QuickIndexBar;

import welderex.app.FuluIndexAdapter;
import welderex.app.SuggestionViewModel;

/**
 * Binding for R.layout.fragment_fulu_index: an appendix's word list (its adapter bound as
 * "adapter"), the letter bar and its tip, the loading stub, and the loading sign that follows the
 * view model's isLoading ("vm").
 */
public abstract class FragmentFuluIndexBinding extends ViewDataBinding {
  /**
   * This is a proxy, not a view. Once the stub inflates, the proxy gives access to the inflated
   * view and its binding.
   */
  @NonNull
  public final ViewStubProxy loadingViewStub;

  @NonNull
  public final ProgressBar pbFuluLoading;

  @NonNull
  public final QuickIndexBar qibIndexScroller;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatTextView tvIndexScrollerTip;

  /**
   * Null until setVm is called; the subclass reads it when rebinding.
   */
  @Bindable
  protected SuggestionViewModel mVm;

  /**
   * Null until setAdapter is called; the subclass hands it to the list when rebinding.
   */
  @Bindable
  protected FuluIndexAdapter mAdapter;

  protected FragmentFuluIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewStubProxy loadingViewStub, ProgressBar pbFuluLoading, QuickIndexBar qibIndexScroller,
      RecyclerView recycleView, AppCompatTextView tvIndexScrollerTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingViewStub = loadingViewStub;
    this.pbFuluLoading = pbFuluLoading;
    this.qibIndexScroller = qibIndexScroller;
    this.recycleView = recycleView;
    this.tvIndexScrollerTip = tvIndexScrollerTip;
  }

  /**
   * In the subclass, a null model hides the loading sign on the next pass, because no isLoading
   * flag can be read.
   */
  public abstract void setVm(@Nullable SuggestionViewModel vm);

  @Nullable
  public SuggestionViewModel getVm() {
    return mVm;
  }

  /**
   * The value is passed to the RecyclerView as is on the next pass, so null clears the list's
   * adapter.
   */
  public abstract void setAdapter(@Nullable FuluIndexAdapter adapter);

  @Nullable
  public FuluIndexAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentFuluIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no container layout params.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_fulu_index, null, false);
  }

  public static FragmentFuluIndexBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
