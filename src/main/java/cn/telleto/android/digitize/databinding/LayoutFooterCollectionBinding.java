/*
 * View binding for the collection footer. The inflate overloads end in bind, which looks up three
 * required LinearLayouts in turn. The labeled block exits at the first lookup that fails, and the
 * id held at that moment becomes the resource name in the error, so the message names exactly the
 * first missing view.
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

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * Binds layout_footer_collection. Every view is required, and bind fails on the first one it
 * cannot find.
 */
public final class LayoutFooterCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addCollectionBtn;

  @NonNull
  public final LinearLayout llTabSentenceHint;

  @NonNull
  public final LinearLayout llTabWordHint;

  private LayoutFooterCollectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addCollectionBtn, @NonNull LinearLayout llTabSentenceHint, @NonNull LinearLayout llTabWordHint) {
    this.rootView = rootView;
    this.addCollectionBtn = addCollectionBtn;
    this.llTabSentenceHint = llTabSentenceHint;
    this.llTabWordHint = llTabWordHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFooterCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFooterCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached by hand, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_footer_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFooterCollectionBinding bind(@NonNull View rootView) {
    // Set before each lookup, so the error path below knows which id failed.
    int id;
    missingId: {
      id = R.id.add_collection_btn;
      // findChildViewById searches only the root's children and their descendants, never the root
      // itself.
      LinearLayout addCollectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCollectionBtn == null) {
        break missingId;
      }

      id = R.id.ll_tab_sentence_hint;
      LinearLayout llTabSentenceHint = ViewBindings.findChildViewById(rootView, id);
      if (llTabSentenceHint == null) {
        break missingId;
      }

      id = R.id.ll_tab_word_hint;
      LinearLayout llTabWordHint = ViewBindings.findChildViewById(rootView, id);
      if (llTabWordHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LayoutFooterCollectionBinding((LinearLayout) rootView, addCollectionBtn, llTabSentenceHint, llTabWordHint);
    }
    // getResourceName returns the package-qualified name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
