/*
 * Binds the activity_unbind_mobile layout. inflate builds the layout, then bind finds the commit
 * button and three included sub-layouts by ID and wraps each include in its own binding. The logo
 * include is optional and may be null. The other three views are required, and bind throws with
 * the name of the first one that is absent.
 */
package welderex.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

public final class UnbindMobileBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;
   @NonNull
   public final Button btnCommit;
   /**
    * Null when the root has no include_logo_view child.
    */
   @Nullable
   public final IncludeLogoViewBinding includeLogo;
   @NonNull
   public final MobileLoginViewBinding mobileLogin;
   @NonNull
   public final ToolbarIncludeBinding toolbarInclude;

   public UnbindMobileBinding(@NonNull LinearLayout rootView, @NonNull Button btnCommit, @Nullable IncludeLogoViewBinding includeLogo, @NonNull MobileLoginViewBinding mobileLogin, @NonNull ToolbarIncludeBinding toolbarInclude) {
      this.rootView = rootView;
      this.btnCommit = btnCommit;
      this.includeLogo = includeLogo;
      this.mobileLogin = mobileLogin;
      this.toolbarInclude = toolbarInclude;
   }

   @Override
   @NonNull
   public final View getRoot() {
      return this.rootView;
   }

   @NonNull
   public static UnbindMobileBinding bind(@NonNull View rootView) {
      // id tracks the current required lookup so the error below can name whichever view was
      // missing.
      int id = R.id.btn_commit;
      Button btnCommit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnCommit != null) {
         View child;
         // Optional lookup: id is left unchanged, so a missing logo never triggers the error.
         child = ViewBindings.findChildViewById(rootView, R.id.include_logo_view);
         IncludeLogoViewBinding includeLogo;
         if (child != null) {
            includeLogo = IncludeLogoViewBinding.bind(child);
         } else {
            includeLogo = null;
         }

         id = R.id.mobile_login_view;
         child = ViewBindings.findChildViewById(rootView, id);
         if (child != null) {
            MobileLoginViewBinding mobileLogin = MobileLoginViewBinding.bind(child);
            id = R.id.toolbar_include;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child != null) {
               ToolbarIncludeBinding toolbarInclude = ToolbarIncludeBinding.bind(child);
               // The root is cast to LinearLayout; any other root type throws ClassCastException.
               return new UnbindMobileBinding((LinearLayout)rootView, btnCommit, includeLogo, mobileLogin, toolbarInclude);
            }
         }
      }

      // Reached when a required view is absent; for example, if the button is found but the login
      // view is not, id still holds R.id.mobile_login_view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static UnbindMobileBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflated root gets no layout params from a container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static UnbindMobileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Always inflates detached and adds the view manually, so the returned root is the layout,
      // not the parent.
      View root = inflater.inflate(R.layout.activity_unbind_mobile, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true.
         parent.addView(root);
      }

      return bind(root);
   }
}
