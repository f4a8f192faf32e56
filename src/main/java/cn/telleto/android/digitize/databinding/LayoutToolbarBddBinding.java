/*
 * Holds the views of layout_toolbar_bdd as fields, so callers use them without id lookups. Both
 * inflate methods inflate the layout unattached, add it to the parent only when asked, and pass
 * the root to bind. bind looks up each child by id and builds the binding. The root itself is the
 * toolbar, so getRoot() and the toolBar field refer to the same RelativeLayout.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binds layout_toolbar_bdd. Every view is required, and bind fails on the first one it cannot
 * find.
 */
public final class LayoutToolbarBddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final TextView tvToolbarRight1;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutToolbarBddBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack, @NonNull RelativeLayout toolBar, @NonNull TextView tvToolbarRight1, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.toolBar = toolBar;
    this.tvToolbarRight1 = tvToolbarRight1;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so parent only supplies layout parameters here.
    // Attaching happens through addView below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_toolbar_bdd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBddBinding bind(@NonNull View rootView) {
    // id always holds the last id searched, so after a break the exception names the view that was
    // absent. For example, with iv_back present but tv_toolbar_right1 absent, the message ends
    // with that id's resource name.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root view is the toolbar itself, so nothing is looked up here; the cast only fails if
      // the root is not a RelativeLayout.
      RelativeLayout toolBar = (RelativeLayout) rootView;

      id = R.id.tv_toolbar_right1;
      TextView tvToolbarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRight1 == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      return new LayoutToolbarBddBinding((RelativeLayout) rootView, ivBack, toolBar, tvToolbarRight1, tvToolbarTitle);
    }
    // Reached only through a break; getResourceName turns the id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
