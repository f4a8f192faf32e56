/*
 * Gives typed access to the user icon, the more-profile row and two text views of the mine user
 * info layout, under a FrameLayout root. inflate creates the view tree and calls bind. bind looks
 * up the four ids in order and throws naming the first one missing.
 */
package cn.telleto.android.digitize.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class FragmentMineUserInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivUserIcon;

    @NonNull
    public final RelativeLayout rlMoreProfile;

    @NonNull
    public final TextView tvUserInfo;

    @NonNull
    public final TextView tvUserSubInfo;

    private FragmentMineUserInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivUserIcon,
        @NonNull RelativeLayout rlMoreProfile, @NonNull TextView tvUserInfo,
        @NonNull TextView tvUserSubInfo) {
      this.rootView = rootView;
      this.ivUserIcon = ivUserIcon;
      this.rlMoreProfile = rlMoreProfile;
      this.tvUserInfo = tvUserInfo;
      this.tvUserSubInfo = tvUserSubInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static FragmentMineUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is added by hand after inflation, so parent only supplies layout params.
      // attachToParent true with a null parent throws NullPointerException.
      View root = inflater.inflate(R.layout.fragment_mine_user_info, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * The lookups run in a fixed order: icon, profile row, user info, sub info. For example, if
     * only tv_user_sub_info is absent, the first three succeed and the message names
     * tv_user_sub_info.
     */
    @NonNull
    public static FragmentMineUserInfoBinding bind(@NonNull View rootView) {
      // Leaves the block with the id of the first missing view.
      int id;
      missingId: {
        id = R.id.iv_user_icon;
        ImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
        if (ivUserIcon == null) {
          break missingId;
        }

        id = R.id.rl_more_profile;
        RelativeLayout rlMoreProfile = ViewBindings.findChildViewById(rootView, id);
        if (rlMoreProfile == null) {
          break missingId;
        }

        id = R.id.tv_user_info;
        TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
        if (tvUserInfo == null) {
          break missingId;
        }

        id = R.id.tv_user_sub_info;
        TextView tvUserSubInfo = ViewBindings.findChildViewById(rootView, id);
        if (tvUserSubInfo == null) {
          break missingId;
        }

        // A non-FrameLayout root fails this cast with ClassCastException.
        return new FragmentMineUserInfoBinding((FrameLayout) rootView, ivUserIcon, rlMoreProfile,
            tvUserInfo, tvUserSubInfo);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
