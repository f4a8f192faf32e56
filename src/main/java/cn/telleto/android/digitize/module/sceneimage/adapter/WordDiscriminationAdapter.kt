/*
 * Binds word-discrimination list rows of two kinds: header rows that show a text, and entry rows
 * that show the word, its category, a hint, a study date and an optional cover image. For an entry
 * row, convert picks the hint text, sets visibility and colour from modifyTime and studyState, and
 * lets styleFlag override which views show. The cover is chosen in order: a thumbnail read from a
 * lexicon resource, then the locally built audio dictionary on the free educational build,
 * otherwise a URL loaded with Glide through loadCoverImage.
 */
package cn.telleto.android.digitize.module.sceneimage.adapter

import android.app.Activity
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.module.base.BaseViewModel
import cn.telleto.android.digitize.module.oxford.vm.SceneImageViewModel
import cn.telleto.android.digitize.pojo.WordDiscriminationHeaderInfo
import cn.telleto.android.digitize.pojo.WordDiscriminationInfo
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppLexiconApi
import welderex.app.AudioStore
import welderex.app.FontManager
import welderex.app.LocalDict
import welderex.app.AppUrls
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * @Description: 词辨页面适配器
 */
class WordDiscriminationAdapter(list: ArrayList<MultiItemEntity>?, viewModel: SceneImageViewModel?) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(list) {
    /**
     * Kept only as a non-null check: the lexicon thumbnail lookup below runs only when a view
     * model was passed in.
     */
    val viewModel: BaseViewModel? = viewModel
    /**
     * Read on every bind, so a change shows only on rows bound afterwards.
     */
    internal var styleFlag = 9941//默认样式9941，9942时隐藏类型和时间

    /**
     * The type codes must match the itemType reported by each MultiItemEntity, or no layout is
     * found for that row.
     */
    init {
        addItemType(I_APPROPRIATE, R.layout.item_web_broswer_head)
        addItemType(I_DATA, R.layout.layout_discrimination_item)
    }

    /**
     * Opened on first access, which happens only in the free educational branch of convert; the
     * result is then reused for every later row.
     */
    private val bytesCache = lazy<LocalDict?> { AudioStore.instance.load("sw_gjgdhycd.audio", WelderexAppFileApi.getEducationalDevicesPreBuildInDataPath("sw_gjgdhycd.audio")) }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        when (helper.getItemViewType()) {
            I_APPROPRIATE -> {
                helper.setText(R.id.memoKeyView, (item as WordDiscriminationHeaderInfo).headText)
            }
            I_DATA -> {
                val info = item as WordDiscriminationInfo
                //格式化时间
                val time = info.modifyTime
                // Time is read as epoch milliseconds. A modifyTime of 0 still formats to the epoch
                // date, but the time view is hidden by the check on modifyTime below.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val tTime = sdf.format(Date(time))
                //词条
                helper.setText(R.id.tv_bianxi_word, WelderexAppStringApi.text2Html( info.word))
                //词类
                helper.setText(R.id.tv_bianxi_typename, info.typeName)
                //und为空时显示defSpannable
                if (info.und.isNullOrBlank() && info.defSpannable != null) {
                    helper.setText(R.id.tv_bianxi_hint, WelderexAppStringApi.text2Html( info.defSpannable))
                    // With this adapter's setGone, true keeps the view shown, so the hint stays
                    // visible on this branch.
                    helper.setGone(R.id.tv_bianxi_hint, true)
                } else {
                    helper.setText(R.id.tv_bianxi_hint, WelderexAppStringApi.text2Html( info.und ?: info.def))
                    // On this branch the hint stays visible only when the text being shown has
                    // content.
                    helper.setGone(R.id.tv_bianxi_hint, !(info.und ?: info.def).isNullOrBlank())
                }
                //自学时间
                helper.setText(R.id.tv_bianxi_time, mContext.getString(R.string.time_near, tTime))
                // The date line is shown only for entries that have a modify time.
                helper.setGone(R.id.tv_bianxi_time, info.modifyTime > 0)
                //字体
                helper.setTypeface(FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"), R.id.tv_bianxi_hint)
                helper.setTypeface(FontManager.instance.getTypeface("font/sw_gjgdhycd.ttf"), R.id.tv_bianxi_word)
                //词辨词条颜色
                helper.setTextColor(R.id.tv_bianxi_word, ContextCompat.getColor(
                        mContext,
                        //有学习日期,或者学完了的，都更新颜色
                        if (info.modifyTime > 0 || info.studyState) R.color.color_review_master
                        else R.color.font_color_main))


                // Runs after the earlier visibility calls, so in this style it overrides them:
                // time and type are hidden even when modifyTime is positive.
                if (styleFlag == 9942) {//显示图片，不显示类型和时间
                    helper.setGone(R.id.image_bianxi_cover,true)
                    helper.setGone(R.id.tv_bianxi_time,false)
                    helper.setGone(R.id.tv_bianxi_typename,false)
                }
                if (info.img != null) {
                    var useThumbNail = false
                    if (info.img?.thumbNail != null && !info.img?.thumbNail!!.isBlank()) {
                        // For example, a thumbNail of "a.png" gives the key "scene_picture/a.png".
                        var picKey = "scene_picture/" + info.img?.thumbNail
                        val bytes = viewModel?.let { WelderexAppLexiconApi.getADict(BaseViewModel.cikuName("10032", ".ui_resources"))?.readFile(picKey) }
                        if (bytes != null) {
                            //可用的缩略图
                            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes!!.size)
                            if (bitmap != null) {
                                helper.setImageBitmap(R.id.image_bianxi_cover, bitmap)
                                useThumbNail = true
                            }
                        }
                    }

                    //本地缩略图不可用时，按thumbNail或compPic加载
                    if (!useThumbNail) {
                        // A null or blank thumbNail falls back to compPic as the name.
                        var imgName = info.img?.thumbNail?.takeUnless { it.isBlank() } ?: (info?.img?.compPic ?: "")
                        //教育设备免费版走本地图片
                        if (WelderexAppEnvApi.isEducationalDevicesFreeApp) {
                            // A null dictionary, a missing entry or undecodable bytes all end in
                            // the default cover drawable.
                            var imgBytes = bytesCache.value?.readFile(imgName)
                            var coverBmp =
                                if (imgBytes != null) BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes!!.size) else null
                            if (coverBmp != null) {
                                WelderexAppUiApi.loadBitmapImage(helper.itemView.findViewById<ImageView>(R.id.image_bianxi_cover),
                                    coverBmp,
                                    R.drawable.cover_module_default)
                            } else {
                                helper.setImageResource(R.id.image_bianxi_cover, R.drawable.cover_module_default)
                            }
                        } else {//其他版本通过Glide加载图片地址
                            val coverImgUrl = AppUrls.getImageUrl(imgName)
                            // The Glide load is deferred to a posted runnable. By the time it runs
                            // the screen may be closing, which loadCoverImage checks for.
                            helper.itemView.post {
                                loadCoverImage(helper, coverImgUrl)
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 页面未关闭时用Glide加载封面图
     */
    private fun loadCoverImage(helper: BaseViewHolder, coverImgUrl: String) {
        // Glide rejects loads for a destroyed activity, so the load is skipped when the context is
        // not a live Activity. In that case the view keeps whatever image it already had.
        val activity = mContext as? Activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        val imgViewEnd = helper.itemView.findViewById<ImageView>(R.id.image_bianxi_cover)
        imgViewEnd.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // The placeholder is shown until the URL loads.
        Glide.with(mContext).load(coverImgUrl)
            .placeholder(R.drawable.cover_module_default)
            .fitCenter().into(helper.itemView.findViewById<ImageView>(R.id.image_bianxi_cover))
    }

    /**
     * I_APPROPRIATE rows must be WordDiscriminationHeaderInfo and I_DATA rows
     * WordDiscriminationInfo, because convert casts to those types without checking.
     */
    companion object {
        internal val I_APPROPRIATE = 101
        val I_DATA = 102
    }
}
