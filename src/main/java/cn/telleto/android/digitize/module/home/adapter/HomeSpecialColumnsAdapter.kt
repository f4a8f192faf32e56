/*
 * Binds the home page's topic-study cards. A row whose dtype is "103" shows a word picture and a
 * title taken from the shared discriminationInfo. Its picture comes from local storage, then the
 * bundled resource dictionary, then the lazily opened audio store, and finally the network, in
 * that order. Every other row shows its own cover from the resource dictionary or from a drawable
 * resolved by name. All rows then get a title, a subtitle and a progress state looked up by dtype.
 * Both public fields are read at bind time, so callers set them before binding or refresh the list
 * after changing them.
 */
package cn.telleto.android.digitize.module.home.adapter

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.pojo.HomeModuleInfo
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.CircleProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.log.api.WelderexLogApi
import welderex.app.AppUrls
import welderex.app.LexiconLoader
import welderex.app.FontManager

/**
 * 专题研学
 */
class HomeSpecialColumnsAdapter :
    BaseQuickAdapter<HomeModuleInfo.HomeModuleIntroInfo, BaseViewHolder>(
        R.layout.home_special_columns_item_layout,
        null
    ) {
    /**
     * Keyed by dtype. The value 100.0f marks completion, and a null map or a missing key shows
     * progress 0.
     */
    var dtypeProgressMap: HashMap<String?, Float>? = null
    /**
     * Only "103" rows read this. When it is null, no picture is loaded and the title is built from
     * null.
     */
    var discriminationInfo: WordDiscriminationInfo? = null
    /**
     * Opened once per adapter on first access. That happens only when a "103" picture is neither
     * on disk nor returned by the resource dictionary.
     */
    private val audioStore by lazy {
        val dataPath = WelderexAppFileApi.getEducationalDevicesPreBuildInDataPath("sw_gjgdhycd.audio")
        LexiconLoader.loadFreeInstall(dataPath)
    }

    override fun convert(helper: BaseViewHolder, item: HomeModuleInfo.HomeModuleIntroInfo?) {
        if (item?.dtype=="103"){
            helper.setGone(R.id.iv_special_column_bg,true)
            helper.setImageResource(R.id.iv_special_column_bg,R.drawable.ic_theme_tjzc)
            helper.setGone(R.id.cv_graphic_word,true)
            helper.setGone(R.id.btn_add_column,true)

            // Takes the first non-null name from shouyePic, compPic and thumbNail. A non-null but
            // empty name stops the chain, and then no picture is loaded.
            val img = discriminationInfo?.img?.shouyePic ?: discriminationInfo?.img?.compPic
            ?: discriminationInfo?.img?.thumbNail
            val imageUrl = BaseApplication.instance.combine("image/") + img

            if (!img.isNullOrEmpty()){
                if (WelderexAppFileApi.isFileExist(imageUrl)) {
                    WelderexLogApi.info(TAG, "home load picture url=" + imageUrl)
                    WelderexAppUiApi.loadFileImage(
                        helper.itemView.findViewById<ImageView>(R.id.iv_graphic_word),
                        imageUrl,
                        R.drawable.cover_module_default
                    )
                }else{
                    // Only a null result falls through to audioStore. An empty array from the
                    // dictionary goes straight to the network branch.
                    val providerU = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")
                        ?.readFile("scene_picture/" + img)
                        ?: audioStore?.readFile(img)
                    if (providerU == null || providerU.isEmpty()) {
                        val url = AppUrls.getImageUrl(img)
                        WelderexLogApi.info(TAG, "home load picture url=" + url)
                        WelderexAppUiApi.loadNetImage(
                            helper.itemView.findViewById<ImageView>(R.id.iv_graphic_word),
                            url,
                            R.drawable.cover_module_default
                        )
                    } else {
                        // If decoding returns null, nothing is set and the view keeps its previous
                        // bitmap.
                        BitmapFactory.decodeByteArray(providerU, 0, providerU.size)?.let {
                            helper.setImageBitmap(R.id.iv_graphic_word, it)
                        }}
                }}
            helper.itemView.findViewById<TextView>(R.id.tv_graphic_word).text=WelderexAppStringApi.text2Html(discriminationInfo?.img?.title?:discriminationInfo?.word)

        } else{
            helper.setGone(R.id.iv_special_column_bg,true)
            helper.setGone(R.id.cv_graphic_word,false)
            helper.setGone(R.id.btn_add_column,false)
            // The default cover is set first, so a recycled view doesn't keep the previous row's
            // image when neither source below yields one.
            helper.setImageResource(
                R.id.iv_special_column_bg,
                R.drawable.cover_module_default
            )
            val providerU = WelderexAppLexiconApi.getADict("sw_gjgdhycd_10032.ui_resources")
                ?.readFile(item?.cover)
            if (providerU == null || providerU.isEmpty()) {
                // Falls back to a drawable id resolved from the cover name. An id of 0 or less is
                // ignored, and the default cover stays.
                FontManager.instance.getDrawableId(item?.cover)
                    .takeIf { it > 0 }
                    ?.let { helper.setImageResource(R.id.iv_special_column_bg, it) }
            } else {
                BitmapFactory.decodeByteArray(providerU, 0, providerU!!.size)?.let {
                    helper.setImageBitmap(R.id.iv_special_column_bg, it)
                }
            }
        }

        helper.itemView.findViewById<TextView>(R.id.columns_item_title).text = item?.title
        helper.itemView.findViewById<TextView>(R.id.columns_item_subtitle).text = item?.titleEn
        // This is an exact float match: 100.0f hides the ring and shows the completion icon, while
        // 99.9f still shows a ring at 99.9.
        if (dtypeProgressMap?.get(item?.dtype) == 100.0f) {
            helper.itemView.findViewById<CircleProgressBar>(R.id.column_study_progress).visibility = View.GONE
            helper.itemView.findViewById<ImageView>(R.id.iv_complete).visibility = View.VISIBLE
        } else {
            helper.itemView.findViewById<CircleProgressBar>(R.id.column_study_progress).visibility = View.VISIBLE
            helper.itemView.findViewById<ImageView>(R.id.iv_complete).visibility = View.GONE
            helper.itemView.findViewById<CircleProgressBar>(R.id.column_study_progress)
                .setProgress(dtypeProgressMap?.get(item?.dtype) ?: 0f)
        }

        // Both ids are reported through the adapter's item-child click listener.
        helper.addOnClickListener(R.id.btn_add_column)
        helper.addOnClickListener(R.id.fl_column_item)
    }
}
