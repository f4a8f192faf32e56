/*
 * Binds layout_shanyan_auth to typed fields: inflate produces the root and bind resolves the
 * title, the close icon, the container, the two switch texts and the included logo, then builds
 * one instance holding them all. Lookups run one after another in a labeled block; the first
 * missing view breaks out, and the exception names it. The included logo is not a plain view
 * field: its root is found here and handed to LayoutAccountLogoBinding.bind, so that binding's own
 * rule on iv_logo applies too.
 */
package welderex.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * View binding for layout_shanyan_auth: the custom part of the one-key sign-in page.
 */
public final class LayoutShanyanAuthBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final TextView tvSwitchMobileLogin;

    @NonNull
    public final TextView tvSwitchMobileBind;

    @NonNull
    public final LayoutAccountLogoBinding includeLogo;

    private LayoutShanyanAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivClose, @NonNull FrameLayout flContainer, @NonNull TextView tvSwitchMobileLogin, @NonNull TextView tvSwitchMobileBind, @NonNull LayoutAccountLogoBinding includeLogo) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivClose = ivClose;
        this.flContainer = flContainer;
        this.tvSwitchMobileLogin = tvSwitchMobileLogin;
        this.tvSwitchMobileBind = tvSwitchMobileBind;
        this.includeLogo = includeLogo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutShanyanAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutShanyanAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and only then added to the parent when asked, so
        // a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.layout_shanyan_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutShanyanAuthBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step first stores the id in id, so whichever lookup fails, that id is the one
            // reported below.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.tv_switch_mobile_login;
            TextView tvSwitchMobileLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchMobileLogin == null) {
                break missingId;
            }

            id = R.id.tv_switch_mobile_bind;
            TextView tvSwitchMobileBind = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchMobileBind == null) {
                break missingId;
            }

            id = R.id.include_logo;
            // The include is first found as a plain View by the include's id; only its presence is
            // checked here.
            View includeLogoView = ViewBindings.findChildViewById(rootView, id);
            if (includeLogoView == null) {
                break missingId;
            }
            // This nested bind throws its own NullPointerException, naming iv_logo, when the
            // included layout lacks the logo, instead of falling through to the message below.
            LayoutAccountLogoBinding includeLogo = LayoutAccountLogoBinding.bind(includeLogoView);

            // The root is cast to LinearLayout; a different root type throws ClassCastException
            // rather than the missing-view error.
            return new LayoutShanyanAuthBinding((LinearLayout) rootView, tvTitle, ivClose, flContainer, tvSwitchMobileLogin, tvSwitchMobileBind, includeLogo);
        }
        // getResourceName turns the stored id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
