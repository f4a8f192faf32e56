/*
 * Holds the root LinearLayout of the privacy row with its checkbox and two text views, each found
 * once by id. inflate builds the views from the layout and passes the root to bind, which looks up
 * the three children in order and builds the binding only when all are found. Otherwise bind
 * throws NullPointerException naming the first missing view's resource. Callers then place the row
 * through getRoot and use the public fields to read the checkbox or set the texts.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * View binding for layout_welderex_privacy: the privacy row of the sign-in pages.
 */
public final class LayoutWelderexPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbPrivacy;

    @NonNull
    public final TextView tvPrivacyTips;

    @NonNull
    public final TextView tvPrivacyLink;

    private LayoutWelderexPrivacyBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox cbPrivacy, @NonNull TextView tvPrivacyTips, @NonNull TextView tvPrivacyLink) {
        this.rootView = rootView;
        this.cbPrivacy = cbPrivacy;
        this.tvPrivacyTips = tvPrivacyTips;
        this.tvPrivacyLink = tvPrivacyLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWelderexPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWelderexPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so root is the row's own LinearLayout, which
        // bind needs for its cast. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.layout_welderex_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWelderexPrivacyBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup leaves this block with id still holding the missing view's id, so the
        // message below names exactly that view; when all are found the return skips the throw.
        missingId: {
            id = R.id.cb_privacy;
            AppCompatCheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (cbPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_privacy_tips;
            TextView tvPrivacyTips = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyTips == null) {
                break missingId;
            }

            id = R.id.tv_privacy_link;
            TextView tvPrivacyLink = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyLink == null) {
                break missingId;
            }

            // The cast holds only while the layout's root is a LinearLayout; any other root type
            // throws ClassCastException here.
            return new LayoutWelderexPrivacyBinding((LinearLayout) rootView, cbPrivacy, tvPrivacyTips, tvPrivacyLink);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
