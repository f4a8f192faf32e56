/*
 * Wraps the book scan result layout, a LinearLayout root with previous-page and next-page text
 * buttons and a RecyclerView. inflate creates the tree and defers to bind, which finds each
 * required child by id and throws, naming the first one missing. llQrcodeResult is not looked up:
 * it is the root itself, so it and getRoot return the same view.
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

public final class ActivityBookScanResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNextPage;

  @NonNull
  public final TextView btnPrePage;

  @NonNull
  public final LinearLayout llQrcodeResult;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityBookScanResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNextPage, @NonNull TextView btnPrePage,
      @NonNull LinearLayout llQrcodeResult, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnNextPage = btnNextPage;
    this.btnPrePage = btnPrePage;
    this.llQrcodeResult = llQrcodeResult;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false to get the root itself, then attaches it only when asked. parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_book_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookScanResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so breaking out leaves id pointing at the missing view for
    // the message below.
    missingId: {
      id = R.id.btn_next_page;
      TextView btnNextPage = ViewBindings.findChildViewById(rootView, id);
      if (btnNextPage == null) {
        break missingId;
      }

      id = R.id.btn_pre_page;
      TextView btnPrePage = ViewBindings.findChildViewById(rootView, id);
      if (btnPrePage == null) {
        break missingId;
      }

      // No lookup happens here because the root LinearLayout doubles as llQrcodeResult. This step
      // cannot fail and leaves id unchanged.
      LinearLayout llQrcodeResult = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityBookScanResultBinding((LinearLayout) rootView, btnNextPage, btnPrePage,
          llQrcodeResult, recyclerView);
    }
    // Resolves the failing id to its resource name, so the exception names the layout entry
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
