/*
 * Gives typed access to the two RecyclerViews of the memorize-word column layout, under a
 * NestedScrollView root. inflate builds the tree and passes it to bind, which resolves both ids
 * and fails on the first one missing.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class FragmentMemorizeWordColumnLayoutBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final RecyclerView classifyWordRv;

    @NonNull
    public final RecyclerView examWordRv;

    private FragmentMemorizeWordColumnLayoutBinding(@NonNull NestedScrollView rootView,
        @NonNull RecyclerView classifyWordRv, @NonNull RecyclerView examWordRv) {
      this.rootView = rootView;
      this.classifyWordRv = classifyWordRv;
      this.examWordRv = examWordRv;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentMemorizeWordColumnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMemorizeWordColumnLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is added by hand, so parent only supplies layout params. Asking to attach with a
      // null parent throws NullPointerException.
      View root = inflater.inflate(R.layout.fragment_memorize_word_column_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * classify_word_rv is checked before exam_word_rv. A layout lacking both therefore reports
     * classify_word_rv, since id still holds that value when the block is left.
     */
    @NonNull
    public static FragmentMemorizeWordColumnLayoutBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first missing view.
      int id;
      missingId: {
        id = R.id.classify_word_rv;
        RecyclerView classifyWordRv = ViewBindings.findChildViewById(rootView, id);
        if (classifyWordRv == null) {
          break missingId;
        }

        id = R.id.exam_word_rv;
        RecyclerView examWordRv = ViewBindings.findChildViewById(rootView, id);
        if (examWordRv == null) {
          break missingId;
        }

        // The unchecked cast throws ClassCastException if the root is not a NestedScrollView.
        return new FragmentMemorizeWordColumnLayoutBinding((NestedScrollView) rootView,
            classifyWordRv, examWordRv);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
