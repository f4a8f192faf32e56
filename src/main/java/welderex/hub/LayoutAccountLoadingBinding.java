/*
 * Binds layout_account_loading to typed fields: inflate builds the layout and passes its root to
 * bind, which looks up the progress bar by id and wraps root and bar in one instance, or throws
 * naming the id it could not find.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * View binding for layout_account_loading: the loading cover of the one-key sign-in page.
 */
public final class LayoutAccountLoadingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar pbLoading;

    private LayoutAccountLoadingBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAccountLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAccountLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so bind gets the layout's own root; when
        // attachToParent is true the parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.layout_account_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAccountLoadingBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id keeps the last id looked up, so after the break the message names the view that
            // was not found.
            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type throws ClassCastException here.
            return new LayoutAccountLoadingBinding((FrameLayout) rootView, pbLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
