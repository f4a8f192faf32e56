/*
 * Adds nothing to AppDispatcherActivity, so all of this activity's behavior is inherited.
 */
package cn.telleto.android.digitize.module.purchase.ui

import com.welderex.framework.base.AppDispatcherActivity

class MyWalletListDetailActivity : AppDispatcherActivity() {
}
