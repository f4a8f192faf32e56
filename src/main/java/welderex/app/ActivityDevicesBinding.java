/*
 * View binding for the devices screen. inflate loads activity_welderex_devices and hands the root
 * to bind, which finds the empty view, the list and the title bar and wraps them in one instance.
 * A missing view makes bind throw instead of returning a partial binding.
 */
package welderex.app;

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

/**
 * View binding for activity_welderex_devices: title bar, the empty view and the devices list.
 */
public final class ActivityDevicesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AccountTitleBarBinding titleBar;

    private ActivityDevicesBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyView,
        @NonNull RecyclerView recyclerView, @NonNull AccountTitleBarBinding titleBar) {
      this.rootView = rootView;
      this.emptyView = emptyView;
      this.recyclerView = recyclerView;
      this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDevicesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The layout is inflated with attachToParent false, so parent only supplies layout params.
      // Attaching is done by addView below and only when asked, so parent must be non-null in that
      // case.
      View root = inflater.inflate(R.layout.activity_welderex_devices, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityDevicesBinding bind(@NonNull View rootView) {
      int id;
      // Each lookup stores its id before searching, so a break out of this block leaves id naming
      // the first missing view, in the order empty view, list, title bar.
      missingId: {
        id = R.id.empty_view;
        TextView emptyView = ViewBindings.findChildViewById(rootView, id);
        if (emptyView == null) {
          break missingId;
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.title_bar;
        View titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }
        AccountTitleBarBinding binding_titleBar = AccountTitleBarBinding.bind(titleBar);

        // The root is cast to LinearLayout, so a layout whose root is another type fails here with
        // a ClassCastException.
        return new ActivityDevicesBinding((LinearLayout) rootView, emptyView, recyclerView, binding_titleBar);
      }
      // getResourceName turns the stored id into its full name, of the form package:id/title_bar,
      // for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
