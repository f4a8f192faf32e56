/*
 * Wraps the more-learn layout, whose root LinearLayout is also the only view it exposes, so bind
 * needs no id lookups.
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

public final class FragmentModuleMoreLearnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout moreLearnLl;

    private FragmentModuleMoreLearnLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout moreLearnLl) {
      this.rootView = rootView;
      this.moreLearnLl = moreLearnLl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentModuleMoreLearnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentModuleMoreLearnLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is attached by hand; attaching with a null parent throws NullPointerException.
      View root = inflater.inflate(R.layout.fragment_module_more_learn_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * The root itself fills both rootView and moreLearnLl, so the two fields hold the same object.
     * A null root throws NullPointerException with the message "rootView", and a root that is not
     * a LinearLayout throws ClassCastException.
     */
    @NonNull
    public static FragmentModuleMoreLearnLayoutBinding bind(@NonNull View rootView) {
      if (rootView == null) {
        throw new NullPointerException("rootView");
      }

      return new FragmentModuleMoreLearnLayoutBinding((LinearLayout) rootView,
          (LinearLayout) rootView);
    }
}
