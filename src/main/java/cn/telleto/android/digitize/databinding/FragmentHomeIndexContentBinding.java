/*
 * Inflates the fragment_home_index_content layout and finds six of its child views by id, keeping
 * them in final fields beside the root RelativeLayout. Both inflate overloads end in bind, and
 * bind is the only caller of the private constructor, so an instance exists only once every
 * required view has been found. If the layout lacks one of them, bind throws a
 * NullPointerException naming that view's resource rather than returning a partial binding.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.google.android.material.card.MaterialCardView;

public final class FragmentHomeIndexContentBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to RelativeLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flPagerRoot;

  @NonNull
  public final MaterialCardView flUnitDropPanel;

  @NonNull
  public final ImageView ivIndexClose;

  @NonNull
  public final LinearLayout llUnitDropContent;

  @NonNull
  public final TextView tvIndexTitle;

  @NonNull
  public final View viewLayoutCover;

  private FragmentHomeIndexContentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flPagerRoot, @NonNull MaterialCardView flUnitDropPanel,
      @NonNull ImageView ivIndexClose, @NonNull LinearLayout llUnitDropContent,
      @NonNull TextView tvIndexTitle, @NonNull View viewLayoutCover) {
    this.rootView = rootView;
    this.flPagerRoot = flPagerRoot;
    this.flUnitDropPanel = flUnitDropPanel;
    this.ivIndexClose = ivIndexClose;
    this.llUnitDropContent = llUnitDropContent;
    this.tvIndexTitle = tvIndexTitle;
    this.viewLayoutCover = viewLayoutCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeIndexContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to build LayoutParams from, and
    // the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeIndexContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's LayoutParams from the parent
    // while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.fragment_home_index_content, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeIndexContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in a fixed order, so when several views are missing only the first is reported.
    // For example, if fl_pager_root exists but fl_unit_drop_panel does not, id is left at
    // R.id.fl_unit_drop_panel.
    missingId: {
      id = R.id.fl_pager_root;
      FrameLayout flPagerRoot = ViewBindings.findChildViewById(rootView, id);
      if (flPagerRoot == null) {
        break missingId;
      }

      id = R.id.fl_unit_drop_panel;
      MaterialCardView flUnitDropPanel = ViewBindings.findChildViewById(rootView, id);
      if (flUnitDropPanel == null) {
        break missingId;
      }

      id = R.id.iv_index_close;
      ImageView ivIndexClose = ViewBindings.findChildViewById(rootView, id);
      if (ivIndexClose == null) {
        break missingId;
      }

      id = R.id.ll_unit_drop_content;
      LinearLayout llUnitDropContent = ViewBindings.findChildViewById(rootView, id);
      if (llUnitDropContent == null) {
        break missingId;
      }

      id = R.id.tv_index_title;
      TextView tvIndexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIndexTitle == null) {
        break missingId;
      }

      id = R.id.view_layout_cover;
      View viewLayoutCover = ViewBindings.findChildViewById(rootView, id);
      if (viewLayoutCover == null) {
        break missingId;
      }

      return new FragmentHomeIndexContentBinding((RelativeLayout) rootView, flPagerRoot,
          flUnitDropPanel, ivIndexClose, llUnitDropContent, tvIndexTitle, viewLayoutCover);
    }
    // getResourceName turns the numeric id into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
