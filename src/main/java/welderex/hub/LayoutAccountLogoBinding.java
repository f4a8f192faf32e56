/*
 * Binds layout_account_logo to typed fields: either inflate overload ends in bind, which needs an
 * iv_logo view under the given root and returns it with the root, or throws with that id's
 * resource name. The sign-in binding also calls bind on its included logo view.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * View binding for layout_account_logo: the app logo of the sign-in pages.
 */
public final class LayoutAccountLogoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    private LayoutAccountLogoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLogo) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAccountLogoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAccountLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps bind working on the inflated root
        // rather than on the parent; attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.layout_account_logo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAccountLogoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_logo;
            // findChildViewById searches the root's descendants, so iv_logo may sit at any depth
            // below the FrameLayout.
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            return new LayoutAccountLogoBinding((FrameLayout) rootView, ivLogo);
        }
        // Reached only through the break, with id set to R.id.iv_logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
