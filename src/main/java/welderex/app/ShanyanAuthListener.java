/*
 * Reacts to the status of opening the SDK login page. Code 1000 enables LoginManager and ends
 * there. Every other code falls back to signing in with the app's own account, using the activity,
 * title, user id and intent stored at construction.
 */
package welderex.app;

import android.app.Activity;
import android.content.Intent;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.welderex.framework.api.WelderexAppUiApi;
import com.welderex.log.api.WelderexLogApi;

import welderex.hub.LoginManager;

public final class ShanyanAuthListener implements OpenLoginAuthListener
{
  public final Activity activity;
  public final String   pageTitle;
  public final String   defaultUserId;
  public final Intent   intent;

  public ShanyanAuthListener( Activity activity, String pageTitle, String defaultUserId, Intent intent )
  {
    this.activity = activity;
    this.pageTitle = pageTitle;
    this.defaultUserId = defaultUserId;
    this.intent = intent;
  }

  @Override
  public final void getOpenLoginAuthStatus( int responseCode, String s )
  {
    WelderexLogApi.INSTANCE.nLog( "shanyan getOpenLoginAuthStatus() code=" + responseCode + ", result=" + s );
    switch( responseCode )
    {
      case 1000:
        LoginManager.enabled = true;
        return;
      // Code 1011 goes straight to the fallback, leaving the enabled flag alone and showing no
      // toast.
      case 1011:
        break;
      // Any other code disables LoginManager and shows a toast before the fallback.
      default:
        LoginManager.enabled = false;
        WelderexAppUiApi.Companion.showToast( R.string.account_module_shanyan_status_disable );
    }
    LoginManager.LoginActions.signInWithOwnAccount( activity, pageTitle, defaultUserId, intent );
  }
}
