package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binds layout_search_history_head, the head of the search page's history: the row itself and its
 * "view all" link. Every view is required, and bind fails on the first one it cannot find.
 */
public final class LayoutSearchHistoryHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final TextView lookAllSearchHistory;

  private LayoutSearchHistoryHeadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSearchHistory, @NonNull TextView lookAllSearchHistory) {
    this.rootView = rootView;
    this.llSearchHistory = llSearchHistory;
    this.lookAllSearchHistory = lookAllSearchHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_history_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryHeadBinding bind(@NonNull View rootView) {
    // The included root keeps the id the including layout gives it, so it is the row itself.
    int id;
    missingId: {
      id = R.id.look_all_search_history;
      TextView lookAllSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (lookAllSearchHistory == null) {
        break missingId;
      }
      LinearLayout llSearchHistory = (LinearLayout) rootView;
      return new LayoutSearchHistoryHeadBinding((LinearLayout) rootView, llSearchHistory, lookAllSearchHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
