/*
 * Gives the PDF viewer screen typed access to its toolbar include and its PdfRecyclerView. inflate
 * builds the view tree, and bind resolves both children under the root in that order and stores
 * them through the private constructor. getRoot returns the LinearLayout to install as the content
 * view.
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

import cn.telleto.android.digitize.module.pdf.PdfRecyclerView;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binds activity_pdf_viewer. Every view is required, and bind fails on the first one it cannot
 * find. includeToolbarLayout binds an included layout.
 */
public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBddBinding includeToolbarLayout;

  @NonNull
  public final PdfRecyclerView recycleView;

  private ActivityPdfViewerBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBddBinding includeToolbarLayout, @NonNull PdfRecyclerView recycleView) {
    this.rootView = rootView;
    this.includeToolbarLayout = includeToolbarLayout;
    this.recycleView = recycleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens afterwards through addView, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break the error message names the first view not
    // found. For example, a tree with the toolbar but no recycle_view reports recycle_view.
    missingId: {
      id = R.id.include_toolbar_layout;
      View includeToolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarLayoutView == null) {
        break missingId;
      }
      LayoutToolbarBddBinding includeToolbarLayout = LayoutToolbarBddBinding.bind(includeToolbarLayoutView);

      id = R.id.recycle_view;
      PdfRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new ActivityPdfViewerBinding((LinearLayout) rootView, includeToolbarLayout, recycleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
