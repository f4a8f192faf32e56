/*
 * Wraps the category book list layout, a LinearLayout root holding a single RecyclerView. inflate
 * builds the tree and hands it to bind, which finds the list by id and throws if it is absent. The
 * resulting instance gives typed access to both views.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class ActivityCategoryBooklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBooklist;

  private ActivityCategoryBooklistBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBooklist) {
    this.rootView = rootView;
    this.rvBooklist = rvBooklist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryBooklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryBooklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent; it is attached only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_category_booklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCategoryBooklistBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the throw below is reached only when rv_booklist is missing.
    missingId: {
      id = R.id.rv_booklist;
      RecyclerView rvBooklist = ViewBindings.findChildViewById(rootView, id);
      if (rvBooklist == null) {
        break missingId;
      }

      return new ActivityCategoryBooklistBinding((LinearLayout) rootView, rvBooklist);
    }
    // Converts the id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
