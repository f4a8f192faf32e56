/*
 * Wraps the book scan guide layout, whose LinearLayout root is also its only exposed view,
 * content. inflate builds the tree and passes it to bind, which looks up no children and so cannot
 * fail on a missing id.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class ActivityBookScanGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  private ActivityBookScanGuideBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookScanGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookScanGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_scan_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookScanGuideBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what keeps a null root out of both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // content is the root view itself, so content and getRoot return the same LinearLayout.
    LinearLayout content = (LinearLayout) rootView;

    return new ActivityBookScanGuideBinding((LinearLayout) rootView, content);
  }
}
