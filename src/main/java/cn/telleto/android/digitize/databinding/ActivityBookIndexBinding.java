/*
 * Wraps the book index screen layout, a LinearLayout root holding two indicator images, three
 * spacers, a segment tab bar, a sliding tab strip and a ViewPager, and gives callers typed
 * references to each. Callers either inflate the layout through one of the two inflate overloads
 * or hand an already inflated root to bind. Both paths end in bind, which looks up every required
 * child by id and fails on the first one missing. All fields are final, so an instance keeps the
 * same views for its whole life.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;
import com.flyco.tablayout.SegmentTabLayout;
import cn.telleto.android.digitize.widgets.tablayout.SlidingTabLayout;

public final class ActivityBookIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabIndicator01;

  @NonNull
  public final ImageView ivTabIndicator02;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceMiddle;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final SegmentTabLayout stMiddleTab;

  @NonNull
  public final SlidingTabLayout tabIndicator;

  @NonNull
  public final ViewPager viewPager;

  private ActivityBookIndexBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTabIndicator01, @NonNull ImageView ivTabIndicator02,
      @NonNull Space spaceLeft, @NonNull Space spaceMiddle, @NonNull Space spaceRight,
      @NonNull SegmentTabLayout stMiddleTab, @NonNull SlidingTabLayout tabIndicator,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivTabIndicator01 = ivTabIndicator01;
    this.ivTabIndicator02 = ivTabIndicator02;
    this.spaceLeft = spaceLeft;
    this.spaceMiddle = spaceMiddle;
    this.spaceRight = spaceRight;
    this.stMiddleTab = stMiddleTab;
    this.tabIndicator = tabIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root itself rather than the parent, so
    // attaching is done explicitly below. The same root then reaches bind either way. When
    // attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_book_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookIndexBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before every lookup, so after a break it still holds the id of the first missing view.
    missingId: {
      id = R.id.iv_tab_indicator01;
      ImageView ivTabIndicator01 = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIndicator01 == null) {
        break missingId;
      }

      id = R.id.iv_tab_indicator02;
      ImageView ivTabIndicator02 = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIndicator02 == null) {
        break missingId;
      }

      id = R.id.space_left;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_middle;
      Space spaceMiddle = ViewBindings.findChildViewById(rootView, id);
      if (spaceMiddle == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.st_middle_tab;
      SegmentTabLayout stMiddleTab = ViewBindings.findChildViewById(rootView, id);
      if (stMiddleTab == null) {
        break missingId;
      }

      id = R.id.tab_indicator;
      SlidingTabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityBookIndexBinding((LinearLayout) rootView, ivTabIndicator01,
          ivTabIndicator02, spaceLeft, spaceMiddle, spaceRight, stMiddleTab, tabIndicator,
          viewPager);
    }
    // Turns the numeric id into its resource name, so a missing view_pager is reported by that
    // entry's name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
