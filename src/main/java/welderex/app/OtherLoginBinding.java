/*
 * Binds the views of layout_other_login to typed fields: both inflate methods inflate the layout
 * and pass its root to bind. bind looks up each required child by id in a fixed order and wraps
 * the included privacy layout in its own binding. At the first id it does not find, it stops and
 * throws a NullPointerException that names the resource, so a layout without one of these views
 * fails when it is bound rather than later. The root must be a LinearLayout, because bind casts it
 * to one.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * View binding for layout_other_login: the sign-in channels: one-key, account, mobile and the third-party list.
 */
public final class OtherLoginBinding implements ViewBinding {
    /**
     * The layout's root view, which getRoot returns; the other fields are its children.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnFlashLogin;

    @NonNull
    public final Button btnAccountLogin;

    @NonNull
    public final Button btnMobileLogin;

    @NonNull
    public final TextView tvOtherLoginTips;

    @NonNull
    public final RecyclerView rvOtherLogin;

    /**
     * The binding of the included privacy layout, built from the child view with id
     * layout_privacy.
     */
    @NonNull
    public final LayoutWelderexPrivacyBinding layoutPrivacy;

    private OtherLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnFlashLogin, @NonNull Button btnAccountLogin, @NonNull Button btnMobileLogin, @NonNull TextView tvOtherLoginTips, @NonNull RecyclerView rvOtherLogin, @NonNull LayoutWelderexPrivacyBinding layoutPrivacy) {
        this.rootView = rootView;
        this.btnFlashLogin = btnFlashLogin;
        this.btnAccountLogin = btnAccountLogin;
        this.btnMobileLogin = btnMobileLogin;
        this.tvOtherLoginTips = tvOtherLoginTips;
        this.rvOtherLogin = rvOtherLogin;
        this.layoutPrivacy = layoutPrivacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OtherLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are ignored when it is inflated.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OtherLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so bind always gets the layout's
        // own root rather than the parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.layout_other_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OtherLoginBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Any break leaves this block and falls through to the throw; a return happens only when
        // every view is found.
        missingId: {
            id = R.id.btn_flash_login;
            Button btnFlashLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnFlashLogin == null) {
                break missingId;
            }

            id = R.id.btn_account_login;
            Button btnAccountLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnAccountLogin == null) {
                break missingId;
            }

            id = R.id.btn_mobile_login;
            Button btnMobileLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnMobileLogin == null) {
                break missingId;
            }

            id = R.id.tv_other_login_tips;
            TextView tvOtherLoginTips = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherLoginTips == null) {
                break missingId;
            }

            id = R.id.rv_other_login;
            RecyclerView rvOtherLogin = ViewBindings.findChildViewById(rootView, id);
            if (rvOtherLogin == null) {
                break missingId;
            }

            id = R.id.layout_privacy;
            View layoutPrivacyView = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrivacyView == null) {
                break missingId;
            }
            // The included layout is bound through its own binding class, starting from its root
            // view.
            LayoutWelderexPrivacyBinding layoutPrivacy = LayoutWelderexPrivacyBinding.bind(layoutPrivacyView);

            // If the root is not a LinearLayout, this cast throws a ClassCastException.
            return new OtherLoginBinding((LinearLayout) rootView, btnFlashLogin, btnAccountLogin, btnMobileLogin, tvOtherLoginTips, rvOtherLogin, layoutPrivacy);
        }
        // getResourceName gives the full form "package:id/entry", for example ending in
        // "id/btn_mobile_login".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
