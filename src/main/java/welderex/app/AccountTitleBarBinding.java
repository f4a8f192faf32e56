/*
 * Binds the account title bar layout to typed view fields. inflate creates the views and hands the
 * root to bind, which finds the back button, right button and title by id. bind builds the binding
 * only when all three exist, and getRoot returns the root for placing on a screen.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

/**
 * View binding for layout_account_title_bar, the title bar of the account screens: back button,
 * title and a right-hand button.
 */
public final class AccountTitleBarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView rightButton;

    @NonNull
    public final TextView tvTitle;

    private AccountTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
        @NonNull TextView rightButton, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.btnBack = btnBack;
      this.rightButton = rightButton;
      this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static AccountTitleBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing the parent with attachToParent false applies its layout params without adding the
      // view; the root is then added only when asked. A null parent with attachToParent true
      // throws NullPointerException at addView.
      View root = inflater.inflate(R.layout.layout_account_title_bar, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static AccountTitleBarBinding bind(@NonNull View rootView) {
      int id;
      // The labeled block sends each failed lookup to one error path. id keeps the last id tried,
      // so the message names the first missing view in the order back button, right button, title.
      missingId: {
        id = R.id.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack == null) {
          break missingId;
        }

        id = R.id.right_button;
        TextView rightButton = ViewBindings.findChildViewById(rootView, id);
        if (rightButton == null) {
          break missingId;
        }

        id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        // The root must be a RelativeLayout, or this cast throws ClassCastException.
        return new AccountTitleBarBinding((RelativeLayout) rootView, btnBack, rightButton, tvTitle);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
