/*
 * Opens the stroke dialog for a word when an activity is available, passing the word's key and
 * uwid as fragment arguments, and picks one of two dialog variants by the environment's atypeId.
 * The analytics event is tracked with the key even when the activity is null and no dialog
 * appears.
 */
package cn.telleto.android.digitize.repo.web.js

import androidx.core.os.bundleOf
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.widgets.dialog.DialogBihuaWebCompatShow
import cn.telleto.android.digitize.widgets.dialog.DialogBihuaWebShow
import com.welderex.framework.api.WelderexAppEnvApi
import welderex.app.Analytics

internal class ShowBihuaDialogCoroutine(val activity:BaseActivity?,val uwid:String,val key:String) {
    @Suppress("UNUSED_EXPRESSION")
    suspend fun run() {
        activity?.apply host@{
            // atypeId 为 10032 时使用兼容版笔画弹窗
            if(WelderexAppEnvApi.atypeId == 10032) {
                DialogBihuaWebCompatShow().apply {
                    arguments = bundleOf("extra_bihua_key" to key, "extra_bihua_uwid" to uwid)
                    show(this@host.supportFragmentManager,"DialogBihuaWebCompatShow")
                }
            }else {
                DialogBihuaWebShow().apply {
                    arguments = bundleOf("extra_bihua_key" to key, "extra_bihua_uwid" to uwid)
                    show(this@host.supportFragmentManager,"DialogBihuaWebShow")
                }
            }
        }
        Analytics.trackEvent(key, "app_105_")
    }
}
