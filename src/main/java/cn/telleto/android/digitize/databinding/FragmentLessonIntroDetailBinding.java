/*
 * Holds typed references to the five views of the lesson intro detail layout, under a LinearLayout
 * root. inflate builds the view tree and hands it to bind. bind looks each view up by id and
 * either builds the binding or throws naming the first missing id.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class FragmentLessonIntroDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView freeTasteBtn;

    @NonNull
    public final TextView openMemberBtn;

    @NonNull
    public final TextView tvReload;

    @NonNull
    public final TextView userLoginTip;

    /**
     * This is a FrameLayout container, not a WebView.
     */
    @NonNull
    public final FrameLayout webView;

    private FragmentLessonIntroDetailBinding(@NonNull LinearLayout rootView,
        @NonNull TextView freeTasteBtn, @NonNull TextView openMemberBtn,
        @NonNull TextView tvReload, @NonNull TextView userLoginTip,
        @NonNull FrameLayout webView) {
      this.rootView = rootView;
      this.freeTasteBtn = freeTasteBtn;
      this.openMemberBtn = openMemberBtn;
      this.tvReload = tvReload;
      this.userLoginTip = userLoginTip;
      this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentLessonIntroDetailBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLessonIntroDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates with attach false and adds the root itself, so parent serves only for
      // layout params. Passing attachToParent true with a null parent throws NullPointerException
      // at addView.
      View root = inflater.inflate(R.layout.fragment_lesson_intro_detail, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Views are checked in a fixed order, and id always holds the last id tried. A break therefore
     * leaves id naming the first missing view, whose resource name goes into the exception
     * message.
     */
    @NonNull
    public static FragmentLessonIntroDetailBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first missing view.
      int id;
      missingId: {
        id = R.id.free_taste_btn;
        TextView freeTasteBtn = ViewBindings.findChildViewById(rootView, id);
        if (freeTasteBtn == null) {
          break missingId;
        }

        id = R.id.open_member_btn;
        TextView openMemberBtn = ViewBindings.findChildViewById(rootView, id);
        if (openMemberBtn == null) {
          break missingId;
        }

        id = R.id.tv_reload;
        TextView tvReload = ViewBindings.findChildViewById(rootView, id);
        if (tvReload == null) {
          break missingId;
        }

        id = R.id.user_login_tip;
        TextView userLoginTip = ViewBindings.findChildViewById(rootView, id);
        if (userLoginTip == null) {
          break missingId;
        }

        id = R.id.web_view;
        FrameLayout webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
          break missingId;
        }

        // The root is cast to LinearLayout without a check, so a layout with another root type
        // throws ClassCastException here.
        return new FragmentLessonIntroDetailBinding((LinearLayout) rootView, freeTasteBtn,
            openMemberBtn, tvReload, userLoginTip, webView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
