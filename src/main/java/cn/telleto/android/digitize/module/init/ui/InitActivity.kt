package cn.telleto.android.digitize.module.init.ui

import android.content.Intent
import cn.telleto.android.digitize.repo.push.api.PushApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.base.AppBaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welderex.app.AppNavigator
import welderex.app.PreferenceDelegate
import welderex.app.updateProgress

/**
 * The launcher. It first asks for consent to the user agreement and privacy policy. On the first start it shows the guide pages, then unpacks the built-in
 * dictionaries with their progress and opens the profile page; later starts go straight to the
 * home page. The camera shortcut starts it with extra_page_type "camera", which the home page
 * opens at once.
 */
class InitActivity : AppBaseActivity() {

    private var initialized: Boolean by PreferenceDelegate("init_completed", false)

    override fun getLayoutId(): Int = R.layout.activity_init

    override fun initView() {
        // Nothing goes to the network, and the push service gives no client id, until the user
        // agrees to the user agreement and privacy policy; declining leaves the app.
        if (!WelderexAppEnvApi.isAgreeWelderexProtocol()) {
            AppNavigator.showNoticeDialog(
                this, getString(R.string.privacy_consent_title), getString(R.string.privacy_consent_content),
                getString(R.string.privacy_consent_agree), { dialog ->
                    dialog?.dismiss()
                    WelderexAppEnvApi.doAgreeWelderexProtocol()
                    PushApi.register()
                    initView()
                }, getString(R.string.privacy_consent_decline), { finish() })
            return
        }
        if (initialized) {
            startNextPage()
        } else {
            switchFragment(R.id.fl_init_content, InitImageGuideFragment(), false)
        }
    }

    override fun initData2() {
    }

    /** Leaves the guide: unpacks the dictionaries that ship in the assets, showing the progress. */
    fun startNextPage() {
        val loading = InitLoadingFragment()
        switchFragment(R.id.fl_init_content, loading, false)
        launch(Dispatchers.IO) {
            WelderexAppLexiconApi.blockDecompressAssetsLexicons(LEXICON_ASSETS) { index, total ->
                launch(Dispatchers.Main, block = updateProgress(index + 1, total, loading))
            }
            withContext(Dispatchers.Main) { openHome() }
        }
    }

    private fun openHome() {
        if (!initialized) {
            initialized = true
            startActivity(Intent(this, UserInfoCollectActivity::class.java).putExtra("extra_page_from", 0))
        } else {
            val home = Intent("action.dict.home").setPackage(packageName)
            if (intent.getStringExtra("extra_page_type") == "camera") {
                home.putExtra("extra_auto_page", "camera")
            }
            startActivity(home)
        }
        finish()
    }

    companion object {
        private const val LEXICON_ASSETS = "lexicon/"
    }
}
