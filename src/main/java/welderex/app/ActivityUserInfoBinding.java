/*
 * View binding for the account information screen. inflate loads activity_user_info and passes its
 * root to bind, which finds twelve LinearLayout rows, eight TextViews and the title bar, then
 * builds one instance through the private constructor. The public fields hand those views to the
 * screen code, and getRoot gives the LinearLayout root; no field changes after construction. If
 * any required view is absent, bind throws and no binding exists.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * View binding for activity_user_info: the account information and bindings screen.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
    /**
     * Root of the inflated layout; it is private and reached only through getRoot, which narrows
     * the return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llBindMob;

    @NonNull
    public final LinearLayout llBindEmail;

    @NonNull
    public final LinearLayout llBindHuawei;

    @NonNull
    public final LinearLayout llBindSina;

    @NonNull
    public final LinearLayout llBindSinaStatus;

    @NonNull
    public final LinearLayout llBindQq;

    @NonNull
    public final LinearLayout llBindQqStatus;

    @NonNull
    public final LinearLayout llBindWeixin;

    @NonNull
    public final LinearLayout llBindWeixinStatus;

    @NonNull
    public final LinearLayout llPwdStatus;

    @NonNull
    public final LinearLayout llEmailAccount;

    @NonNull
    public final LinearLayout llOtherLogin;

    @NonNull
    public final TextView tvEmail;

    @NonNull
    public final TextView tvMobile;

    @NonNull
    public final TextView tvPwdStatus;

    @NonNull
    public final TextView tvHuaweiStatus;

    @NonNull
    public final TextView tvSinaStatus;

    @NonNull
    public final TextView tvQqStatus;

    @NonNull
    public final TextView tvWeixinStatus;

    @NonNull
    public final TextView tvAccountCancellation;

    /**
     * Holds the title bar's own binding rather than its view, so the title bar's children are
     * reached through this object.
     */
    @NonNull
    public final AccountTitleBarBinding titleBar;

    /**
     * Only bind calls this constructor. Many parameters share a type, so a swapped pair of
     * LinearLayouts or TextViews still compiles; the argument order in bind must match this list
     * exactly.
     */
    private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBindMob, @NonNull LinearLayout llBindEmail, @NonNull LinearLayout llBindHuawei, @NonNull LinearLayout llBindSina, @NonNull LinearLayout llBindSinaStatus, @NonNull LinearLayout llBindQq, @NonNull LinearLayout llBindQqStatus, @NonNull LinearLayout llBindWeixin, @NonNull LinearLayout llBindWeixinStatus, @NonNull LinearLayout llPwdStatus, @NonNull LinearLayout llEmailAccount, @NonNull LinearLayout llOtherLogin, @NonNull TextView tvEmail, @NonNull TextView tvMobile, @NonNull TextView tvPwdStatus, @NonNull TextView tvHuaweiStatus, @NonNull TextView tvSinaStatus, @NonNull TextView tvQqStatus, @NonNull TextView tvWeixinStatus, @NonNull TextView tvAccountCancellation, @NonNull AccountTitleBarBinding titleBar) {
        this.rootView = rootView;
        this.llBindMob = llBindMob;
        this.llBindEmail = llBindEmail;
        this.llBindHuawei = llBindHuawei;
        this.llBindSina = llBindSina;
        this.llBindSinaStatus = llBindSinaStatus;
        this.llBindQq = llBindQq;
        this.llBindQqStatus = llBindQqStatus;
        this.llBindWeixin = llBindWeixin;
        this.llBindWeixinStatus = llBindWeixinStatus;
        this.llPwdStatus = llPwdStatus;
        this.llEmailAccount = llEmailAccount;
        this.llOtherLogin = llOtherLogin;
        this.tvEmail = tvEmail;
        this.tvMobile = tvMobile;
        this.tvPwdStatus = tvPwdStatus;
        this.tvHuaweiStatus = tvHuaweiStatus;
        this.tvSinaStatus = tvSinaStatus;
        this.tvQqStatus = tvQqStatus;
        this.tvWeixinStatus = tvWeixinStatus;
        this.tvAccountCancellation = tvAccountCancellation;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is inflated without a container's layout params and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed as false here and handled by addView below, so the same bind
        // path runs whether or not the root is attached; parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserInfoBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves the labelled block as soon as a lookup returns null, and falling out of
        // it reaches the throw below; on success the method returns from inside the block.
        missingId: {
            // id is set before each search so that, after a break, it holds the id of the view
            // that was not found.
            id = R.id.ll_bind_mob;
            LinearLayout llBindMob = ViewBindings.findChildViewById(rootView, id);
            if (llBindMob == null) {
                break missingId;
            }

            id = R.id.ll_bind_email;
            LinearLayout llBindEmail = ViewBindings.findChildViewById(rootView, id);
            if (llBindEmail == null) {
                break missingId;
            }

            // Lookups run in field order, so when several views are missing only the first is
            // named; for example, with both ll_bind_huawei and tv_email absent, the message names
            // ll_bind_huawei.
            id = R.id.ll_bind_huawei;
            LinearLayout llBindHuawei = ViewBindings.findChildViewById(rootView, id);
            if (llBindHuawei == null) {
                break missingId;
            }

            id = R.id.ll_bind_sina;
            LinearLayout llBindSina = ViewBindings.findChildViewById(rootView, id);
            if (llBindSina == null) {
                break missingId;
            }

            // The sina, qq and weixin rows each have a separate status row with its own id, and
            // both views of each pair are required.
            id = R.id.ll_bind_sina_status;
            LinearLayout llBindSinaStatus = ViewBindings.findChildViewById(rootView, id);
            if (llBindSinaStatus == null) {
                break missingId;
            }

            id = R.id.ll_bind_qq;
            LinearLayout llBindQq = ViewBindings.findChildViewById(rootView, id);
            if (llBindQq == null) {
                break missingId;
            }

            id = R.id.ll_bind_qq_status;
            LinearLayout llBindQqStatus = ViewBindings.findChildViewById(rootView, id);
            if (llBindQqStatus == null) {
                break missingId;
            }

            id = R.id.ll_bind_weixin;
            LinearLayout llBindWeixin = ViewBindings.findChildViewById(rootView, id);
            if (llBindWeixin == null) {
                break missingId;
            }

            id = R.id.ll_bind_weixin_status;
            LinearLayout llBindWeixinStatus = ViewBindings.findChildViewById(rootView, id);
            if (llBindWeixinStatus == null) {
                break missingId;
            }

            id = R.id.ll_pwd_status;
            LinearLayout llPwdStatus = ViewBindings.findChildViewById(rootView, id);
            if (llPwdStatus == null) {
                break missingId;
            }

            id = R.id.ll_email_account;
            LinearLayout llEmailAccount = ViewBindings.findChildViewById(rootView, id);
            if (llEmailAccount == null) {
                break missingId;
            }

            id = R.id.ll_other_login;
            LinearLayout llOtherLogin = ViewBindings.findChildViewById(rootView, id);
            if (llOtherLogin == null) {
                break missingId;
            }

            // From here the lookups fetch TextViews. findChildViewById is generic, so the declared
            // type sets the cast, and a view of another type under the same id fails with a
            // ClassCastException.
            id = R.id.tv_email;
            TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }

            id = R.id.tv_mobile;
            TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
            if (tvMobile == null) {
                break missingId;
            }

            id = R.id.tv_pwd_status;
            TextView tvPwdStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvPwdStatus == null) {
                break missingId;
            }

            id = R.id.tv_huawei_status;
            TextView tvHuaweiStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvHuaweiStatus == null) {
                break missingId;
            }

            id = R.id.tv_sina_status;
            TextView tvSinaStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSinaStatus == null) {
                break missingId;
            }

            id = R.id.tv_qq_status;
            TextView tvQqStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvQqStatus == null) {
                break missingId;
            }

            id = R.id.tv_weixin_status;
            TextView tvWeixinStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvWeixinStatus == null) {
                break missingId;
            }

            id = R.id.tv_account_cancellation;
            TextView tvAccountCancellation = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountCancellation == null) {
                break missingId;
            }

            // The title bar is found as a plain View and then wrapped by
            // AccountTitleBarBinding.bind; only that wrapper is stored.
            id = R.id.title_bar;
            View titleBarView = ViewBindings.findChildViewById(rootView, id);
            if (titleBarView == null) {
                break missingId;
            }
            AccountTitleBarBinding titleBar = AccountTitleBarBinding.bind(titleBarView);

            // Arguments follow the constructor's parameter order one for one. The root cast fails
            // with a ClassCastException if the layout root is not a LinearLayout.
            return new ActivityUserInfoBinding((LinearLayout) rootView, llBindMob, llBindEmail, llBindHuawei, llBindSina, llBindSinaStatus, llBindQq, llBindQqStatus, llBindWeixin, llBindWeixinStatus, llPwdStatus, llEmailAccount, llOtherLogin, tvEmail, tvMobile, tvPwdStatus, tvHuaweiStatus, tvSinaStatus, tvQqStatus, tvWeixinStatus, tvAccountCancellation, titleBar);
        }
        // This is reached only after a break. getResourceName turns the stored id into its full
        // resource name, of the form package:id/ll_bind_mob, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown rather than returning null, so callers of bind and
        // inflate never receive a binding with missing views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
