/*
 * Inflates the fragment_home_module_book layout, a LinearLayout root holding a RecyclerView and
 * two TextViews, and binds those three by id into final fields. inflate delegates to bind, which
 * builds the binding only when all three are present. Otherwise it throws a NullPointerException
 * naming the first one missing, in the order recycle_view, tv_menu_show_all, tv_unit_name.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class FragmentHomeModuleBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView tvMenuShowAll;

  @NonNull
  public final TextView tvUnitName;

  private FragmentHomeModuleBookBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull TextView tvMenuShowAll,
      @NonNull TextView tvUnitName) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.tvMenuShowAll = tvMenuShowAll;
    this.tvUnitName = tvUnitName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeModuleBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeModuleBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only so the root gets LayoutParams; attaching is a separate step, so bind
    // always receives the new root.
    View root = inflater.inflate(R.layout.fragment_home_module_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeModuleBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: a layout with recycle_view and tv_menu_show_all but no tv_unit_name leaves this
    // block with id set to R.id.tv_unit_name.
    missingId: {
      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_menu_show_all;
      TextView tvMenuShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuShowAll == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      TextView tvUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a root of any other type throws ClassCastException.
      return new FragmentHomeModuleBookBinding((LinearLayout) rootView, recycleView, tvMenuShowAll,
          tvUnitName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
