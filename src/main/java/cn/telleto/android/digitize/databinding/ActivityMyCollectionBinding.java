/*
 * Turns the my-collection screen's layout into typed references. inflate creates the view tree and
 * hands it to bind. bind looks up the toolbar include, the tab strip and the pager under the root
 * and passes them to the private constructor. Callers then use the public final fields, and
 * install getRoot as the activity's content view or add it to a parent.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds activity_my_collection. Every view is required, and bind fails on the first one it cannot
 * find. includeToolbarLayout binds an included layout.
 */
public final class ActivityMyCollectionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBddBinding includeToolbarLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMyCollectionBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBddBinding includeToolbarLayout, @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.includeToolbarLayout = includeToolbarLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it supplies layout params while attaching
    // stays under this method's control. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_my_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCollectionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. id always holds the
    // id of the lookup just tried, so the message names exactly the view that was not found.
    missingId: {
      id = R.id.include_toolbar_layout;
      View includeToolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarLayoutView == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding type rather than kept as a plain View.
      LayoutToolbarBddBinding includeToolbarLayout = LayoutToolbarBddBinding.bind(includeToolbarLayoutView);

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new ActivityMyCollectionBinding((LinearLayout) rootView, includeToolbarLayout, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
