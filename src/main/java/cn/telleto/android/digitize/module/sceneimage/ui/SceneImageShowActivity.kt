/*
 * Shows a scene image for one word in a zoomable view and posts that word's definition to the
 * bound view model. applyIntent reads the word id and file name from the Intent. It then starts a
 * coroutine that clears the previous bitmap and cache and finds the image: a saved file, the
 * bundled data store on the free edition, or a download. After that it calls loadImage and reads
 * the word's dictionary entry. onNewIntent runs the same flow again, and a configuration change
 * runs only loadImage again.
 */
package cn.telleto.android.digitize.module.sceneimage.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.ViewModelProvider
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.base.BaseBindingActivity
import cn.telleto.android.digitize.pojo.DictWord
import cn.telleto.android.digitize.pojo.SceneImageRectInfo
import com.welderex.framework.api.WelderexAppRequestApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.BR
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppResApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.AppUrls
import welderex.app.AudioStore
import welderex.app.CloseClickListener
import welderex.app.DragListener
import welderex.app.HideControlsRunnable
import welderex.app.ListClickListener
import welderex.app.ListItemHelper
import welderex.app.LocalDict
import welderex.app.Mp3UrlBuilder
import welderex.app.PostRunnable
import welderex.app.ReloadClickListener
import welderex.app.SceneScaleChangeListener
import welderex.app.SceneImageItemBinder
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel
import welderex.app.PreferenceDelegate
import welderex.app.TextHelper
import welderex.app.ViewModelEntry
import welderex.app.WordSearchViewModel
import welderex.app.loadImageFromFile
import kotlinx.android.synthetic.main.activity_scene_image_show.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SceneImageShowActivity : BaseBindingActivity() {

    /**
     * Both wordUwid and fileName are required, because applyIntent finishes the screen if either
     * is null or empty. They are also saved and restored with the instance state.
     */
    var wordUwid: String? = null
    var fileName: String? = null
    /**
     * Recycled before each new load and again in onDestroy; loadImage only displays it while it is
     * non-null and not recycled.
     */
    var bitmap: Bitmap? = null
    var rectInfo: SceneImageRectInfo? = null
    private val viewModel: WordSearchViewModel by lazy { ViewModelProvider(this).get(WordSearchViewModel::class.java) }

    private val sceneViewModel: SceneImageViewModel by lazy { obtainViewModel(SceneImageViewModel::class.java) }
    /**
     * Opens the bundled store on first use. It is read only on the free edition, and because it is
     * nullable, a missing store simply leaves bitmap null.
     */
    private val dataReader: LocalDict? by lazy {
        val dataPath = WelderexAppFileApi.getEducationalDevicesPreBuildInDataPath("sw_gjgdhycd.audio")
        AudioStore.instance.load("sw_gjgdhycd.audio", dataPath)
    }

    override fun initData2() {
        applyIntent(intent)
    }

    override fun initView() {
        iv_close.visibility = View.VISIBLE
        iv_close.setOnClickListener(CloseClickListener(this, 2))
        iv_list.setOnClickListener(ListClickListener(this, 0))
        image_content.setOnScaleChangeListener(SceneScaleChangeListener(this))
        image_content.setOnDragListener(DragListener(this))
        // Wraps the tapped word id in a one-element queue before opening its word page. If
        // dataList is null or the item has no uwid, nothing happens.
        listAdapter.itemClickListener = object : ListItemHelper.OnItemClickListener {
            override fun onItemClick(position: Int, itemView: View) {
                val item = listAdapter.dataList?.get(position) as SceneImageRectInfo.WordSubItem?
                item?.uwid?.let { uwid ->
                    val uwidList = ArrayList<String>()
                    uwidList.add(uwid)
                    WelderexAppResApi.setUwidQueue(uwidList)
                    BaseActivity.openWordPageByUwid(this@SceneImageShowActivity, item.uwid)
                }
            }
        }
    }

    override fun createBindingConfig(): ViewModelEntry? = ViewModelEntry(R.layout.activity_scene_image_show, sceneViewModel).apply {
        // putIfAbsent keeps any value already registered for these binding keys.
        putIfAbsent(BR.click, PlaceholderListener())
        putIfAbsent(BR.adapter, listAdapter)
    }

    fun applyIntent(oIt: Intent?) {
        wordUwid = oIt?.getStringExtra("extra_word_uwid")
        fileName = oIt?.getStringExtra("extra_file_name")
        // Defaults to -1 when the extra is absent. The transition name includes the position, so
        // position 3 gives "scene_image_name3".
        listPosition = oIt?.getIntExtra("extra_list_position", -1) ?: -1
        image_content.transitionName = "scene_image_name${listPosition}"

        // Without both values there is nothing to show, so the screen closes with a fade and scale
        // exit instead of loading.
        if (fileName.isNullOrEmpty() || wordUwid.isNullOrEmpty()) {
            finishActivity()
            overridePendingTransition(R.anim.fade_in, R.anim.scale_exit)
            return
        }

        launch {
            tv_loading.text = null
            ll_loading.visibility = View.VISIBLE
            supportStartPostponedEnterTransition()
            viewModel.searchWord = wordUwid
            // Resetting state first keeps a reload from onNewIntent from briefly showing the
            // previous word's image.
            WelderexAppUiApi.recycleBitmap(bitmap)
            bitmap = null
            rectInfo = null
            pendingCache.clear()
            image_content.setImageBitmap(null)

            val imagePath = Mp3UrlBuilder.build(BaseApplication.instance.combine("image/"), fileName)
            WelderexLogApi.nLog("initData imagePath: " + imagePath)
            //单机免费版本需要从本地dat文件中加载
            if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                // decodeByteArray returns null for bytes that are not a decodable image, so the
                // file check or the download still decides the outcome.
                bitmap = dataReader?.readFile(fileName)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            }
            // Either source is enough. loadImage is still given imagePath when the bitmap came
            // from the store.
            if (WelderexAppFileApi.isFileExist(imagePath) || bitmap != null) {
                tv_reload.visibility = View.GONE
                loadImage(imagePath)
            } else {
                // The download runs on the IO dispatcher, and null bytes count as failure. Failure
                // shows a toast and a reload button in place of the image.
                val bytes = async(Dispatchers.IO) {
                    val url = AppUrls.getImageUrl(fileName)
                    WelderexAppRequestApi.downloadFileRequest(url)
                }.await()
                if (bytes == null) {
                    showToast(getString(R.string.image_load_fail))
                    ll_loading.visibility = View.GONE
                    tv_reload.visibility = View.VISIBLE
                    tv_reload.setOnClickListener(ReloadClickListener(this@SceneImageShowActivity, 3))
                } else {
                    // Saving to imagePath lets the next open find the file and skip the download.
                    WelderexAppFileApi.saveFile(imagePath, bytes)
                    tv_reload.visibility = View.GONE
                    loadImage(imagePath)
                    try {
                        // visitTime is a persisted counter. The controls hide 5000 ms later, and
                        // any exception here is only logged.
                        visitTime++
                        window?.decorView?.postDelayed(HideControlsRunnable(this@SceneImageShowActivity), 5000)
                    } catch (e: Exception) {
                        WelderexLogApi.exception(logTag(), e)
                    }
                }
            }

            // Runs whether or not the image loaded. The earlier check guarantees wordUwid is
            // non-empty here, and a null entry posts nothing.
            val wordData = withContext(Dispatchers.IO) { viewModel.getCikuDataByUwid(DictWord::class.java, wordUwid.toString(), ".dict") }
            wordData?.let {
                // Posts a one-item list holding the word and its definition.
                sceneViewModel.sceneInfo.postValue(SceneImageRectInfo.SceneImageDataInfo().apply {
                    list = arrayListOf(SceneImageRectInfo.WordSubItem().apply {
                        this.uwid = wordUwid
                        this.word = it.word
                    })
                    def = it.def
                })
            }
            hideLoading()
        }
    }

    // 加载图像
    private suspend fun loadImage(imagePath: String) {
        // The loading view is shown again because onConfigurationChanged calls this method
        // directly, outside applyIntent.
        tv_loading.text = null
        ll_loading.visibility = View.VISIBLE
        withContext(Dispatchers.IO) {
            loadImageFromFile(this@SceneImageShowActivity, imagePath)
        }
        // If the scale range is empty the screen closes with the reverse transition. With the
        // defaults, 0.7 < 1.5, so it proceeds.
        if (minScale >= maxScale) {
            supportFinishAfterTransition()
        } else {
            image_content.setZoomTransitionDuration(400)
            image_content.setZoomInterpolator(AccelerateDecelerateInterpolator())
            // Sets the zoom steps in order: 0.7, 0.9, 1.5 and 2 with the defaults.
            image_content.setScaleLevels(minScale, midScale, maxScale, extraScale)
            if (bitmap != null && bitmap?.isRecycled == false) {
                image_content.setImageBitmap(bitmap)
                image_content.post(PostRunnable(this, 5))
            }
            hideLoading()
            supportStartPostponedEnterTransition()
        }
    }

    fun hideLoading() {
        ll_loading.visibility = View.GONE
    }


    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    /**
     * Reloads with the current fileName before the superclass handles the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        WelderexLogApi.error(logTag(), "onConfigurationChanged()")
        val imagePath = Mp3UrlBuilder.build(BaseApplication.instance.combine("image/"), fileName)
        launch { loadImage(imagePath) }
        super.onConfigurationChanged(newConfig)
    }

    /**
     * These scale levels are read by loadImage, which requires minScale below maxScale.
     */
    var minScale = 0.7F
    var midScale = 0.9F
    var maxScale = 1.5F
    var extraScale = 2F

    override fun onDestroy() {
        // The bitmap is recycled only after the superclass has torn down the activity.
        super.onDestroy()
        WelderexAppUiApi.recycleBitmap(bitmap)
    }

    override fun onNewIntent(oIt: Intent) {
        super.onNewIntent(oIt)
        // setIntent makes later getIntent calls return the new Intent, not the one that started
        // the activity.
        setIntent(oIt)
        applyIntent(oIt)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        WelderexLogApi.error(logTag(), "onRestoreInstanceState()")
        // Only the names are restored here; no image load is started from this method.
        wordUwid = savedInstanceState.getString("extra_word_uwid")
        fileName = savedInstanceState.getString("extra_file_name")
        hideLoading()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        WelderexLogApi.error(logTag(), "onSaveInstanceState()")
        outState.putString("extra_word_uwid", wordUwid)
        outState.putString("extra_file_name", fileName)
        hideLoading()
    }

    // 有操作时延迟隐藏加载提示
    override fun onUserInteraction() {
        // Removing the pending callback first means only the last interaction within 500 ms hides
        // the loading view.
        image_content.removeCallbacks(hideLoadingRunnable)
        image_content.postDelayed(hideLoadingRunnable, 500)
    }

    private val serviceHolder by lazy { TextHelper.createGson() }
    /**
     * Cleared at the start of every applyIntent load.
     */
    private val pendingCache by lazy { HashMap<Any, Any?>() }
    var listPosition = -1
    private val listAdapter by lazy { SceneImageItemBinder(this) }
    /**
     * Kept as a single instance so that removeCallbacks in onUserInteraction matches the Runnable
     * that was posted.
     */
    private val hideLoadingRunnable = Runnable { hideLoading() }
    /**
     * Stored through PreferenceDelegate with a default of 0 and incremented after each successful
     * download.
     */
    private var visitTime by PreferenceDelegate("081", 0)

    inner class PlaceholderListener
}
