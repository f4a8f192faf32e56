/*
 * Declares the fields and static factories of the search history layout's data binding. The
 * concrete binding class fills the fields and implements setAdapter. inflate and bind go through
 * DataBindingUtil, which picks that class for this layout. The hot-word adapter is kept in
 * mAdapter, where getAdapter reads it.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.telleto.android.digitize.module.dict.adapter.HotWordAdapter;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binding for R.layout.search_history_fragment: the search page's history (head and list) and,
 * under it, the hot words, whose adapter is the bound variable "adapter".
 */
public abstract class SearchHistoryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyRecycleView;

  @NonNull
  public final LayoutSearchHistoryHeadBinding includeHistoryHead;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final RecyclerView rvHotWord;

  /**
   * Written by the concrete setAdapter; it is null until an adapter is set.
   */
  @Bindable
  protected HotWordAdapter mAdapter;

  protected SearchHistoryFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView historyRecycleView,
      LayoutSearchHistoryHeadBinding includeHistoryHead, NestedScrollView nestedScrollview,
      RecyclerView rvHotWord) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyRecycleView = historyRecycleView;
    this.includeHistoryHead = includeHistoryHead;
    this.nestedScrollview = nestedScrollview;
    this.rvHotWord = rvHotWord;
  }

  public abstract void setAdapter(@Nullable HotWordAdapter adapter);

  @Nullable
  public HotWordAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static SearchHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a view
    // itself.
    return DataBindingUtil.inflate(inflater, R.layout.search_history_fragment, null, false);
  }

  public static SearchHistoryFragmentBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
