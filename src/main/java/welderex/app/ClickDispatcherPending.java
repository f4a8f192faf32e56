/*
 * Runs one of three click actions, chosen by the int code fixed at construction, on a target
 * object that is cast to the screen the action needs. Code 0 drives a VIP purchase from a payment
 * fragment: it either pays directly or first shows a confirm dialog. Code 3 dismisses a promotion
 * dialog. Every other code, including 1 and 2, opens the account-cancellation confirm dialog on an
 * activity. If the code and target do not match, the cast fails with a ClassCastException when the
 * click happens, not at construction.
 */
package welderex.app;

// Kept out of the build (listed in excluded-sources.txt): the cases of ClickDispatcher whose target
// screens are not in the build (StudyVipPaymentFragment,
// AppPromotionPageDialog, UserAccountCancellationActivity). Their lines
// stand as they were in ClickDispatcher.java; move each back into that switch when its screen
// joins the build.

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.telleto.android.digitize.module.auth.ui.StudyVipPaymentFragment;
import cn.telleto.android.digitize.module.base.BaseViewModel;
import cn.telleto.android.digitize.module.index.ui.IndexActivity;
import cn.telleto.android.digitize.pojo.HomeModuleInfo;

import com.welderex.framework.api.WelderexAppEnvApi;
import com.welderex.framework.base.AppBaseActivity;
import com.welderex.framework.repo.operation.widget.AppPromotionPageDialog;
import com.welderex.policy.api.WelderexUserPolicyApi;
import com.welderex.policy.ui.UserAccountCancellationActivity;
import com.welderex.policy.ui.UserAccountCancellationConfirmDialog;

import kotlin.reflect.KProperty;

public final class ClickDispatcherPending implements View.OnClickListener {
    /**
     * Picks the switch branch; only 0 and 3 have their own cases, and every other value takes the
     * default branch.
     */
    public final int action;
    /**
     * The screen the action works on; its required type depends on action.
     */
    public final Object target;

    /**
     * The arguments come in the order target, then code, the reverse of the field order, so
     * callers must pass them that way.
     */
    public ClickDispatcherPending(Object target, int i) {
        this.action = i;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                StudyVipPaymentFragment fragment = (StudyVipPaymentFragment) this.target;
                int i = StudyVipPaymentFragment.CLASS_INIT;
                RuntimeChecks.requireNotNullParameter(fragment, "this$0");
                // A click does nothing once the purchase is already made.
                if (!fragment.purchased) {
                    String str = fragment.moduleData;
                    // Without module data there is nothing to pay for, so the click is ignored.
                    if (str != null) {
                        HomeModuleInfo parseLocalModuleInfo = ModuleInfoStore.ModuleInfoQuery.INSTANCE.parseLocalModuleInfo(str, fragment.getViewModel().getGson());
                        HomeModuleInfo.HomeModuleIntroInfo introInfo;
                        // The text becomes null when the module info fails to parse or has no
                        // intro info.
                        String buyConfirmText = (parseLocalModuleInfo == null || (introInfo = parseLocalModuleInfo.getIntroInfo()) == null) ? null : introInfo.getBuyConfirmText();
                        // A missing or empty confirm text skips the dialog and pays at once; a
                        // host activity that is not an AppBaseActivity is passed as null.
                        if (buyConfirmText == null || buyConfirmText.length() == 0) {
                            BaseViewModel viewModel = fragment.getViewModel();
                            FragmentActivity activity = fragment.getActivity();
                            viewModel.startPay(activity instanceof AppBaseActivity ? (AppBaseActivity) activity : null, str, new StudyVipPaymentFragment.PayResultCallback(fragment));
                            return;
                        }
                        AppNavigator.Companion companion = AppNavigator.Companion;
                        FragmentActivity activity2 = fragment.getActivity();
                        HomeModuleInfo.HomeModuleIntroInfo confirmIntroInfo;
                        String confirmText;
                        // This reads the same text a second time and falls back to an empty
                        // string, so the dialog always receives a non-null string.
                        if (parseLocalModuleInfo == null || (confirmIntroInfo = parseLocalModuleInfo.getIntroInfo()) == null || (confirmText = confirmIntroInfo.getBuyConfirmText()) == null) {
                            confirmText = "";
                        }
                        // The callback keeps the fragment and the raw module string so it can go
                        // on after the user confirms.
                        StudyVipPaymentFragment.ConfirmPayCallback continuation = new StudyVipPaymentFragment.ConfirmPayCallback(fragment, str);
                        companion.getClass();
                        AppNavigator.Companion.showConfirmDialog(activity2, confirmText, continuation);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                AppPromotionPageDialog promotionDialog = (AppPromotionPageDialog) this.target;
                int i3 = AppPromotionPageDialog.CLASS_INIT;
                RuntimeChecks.requireNotNullParameter(promotionDialog, "this$0");
                promotionDialog.dismiss();
                return;
            default:
                UserAccountCancellationActivity cancellationActivity = (UserAccountCancellationActivity) this.target;
                int i5 = UserAccountCancellationActivity.CLASS_INIT;
                RuntimeChecks.requireNotNullParameter(cancellationActivity, "this$0");
                UserAccountCancellationConfirmDialog userAccountCancellationConfirmDialog = new UserAccountCancellationConfirmDialog();
                // The dialog gets an empty Bundle as its arguments; only the listener set next
                // carries state.
                userAccountCancellationConfirmDialog.setArguments(new Bundle());
                // The confirm listener is set on the new instance only, so a dialog recreated by
                // the system has no listener.
                userAccountCancellationConfirmDialog.confirmListener = new UserAccountCancellationActivity.ConfirmListener(cancellationActivity);
                FragmentManager supportFragmentManager = cancellationActivity.getSupportFragmentManager();
                RuntimeChecks.requireNotNullValue(supportFragmentManager, "supportFragmentManager");
                // The fixed tag lets the FragmentManager find this dialog by name.
                userAccountCancellationConfirmDialog.show(supportFragmentManager, "UserAccountCancellationConfirmDialog");
                return;
        }
    }
}
