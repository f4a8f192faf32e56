package welderex.app

import android.app.AlertDialog
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import cn.telleto.android.digitize.app.BaseApplication
import com.google.gson.Gson
import com.welderex.framework.base.AppDispatcherActivity
import com.welderex.framework.repo.db.pojo.AppPromotionInfo
import com.welderex.log.api.WelderexLogApi

/**
 * The app's promotions (operation ads), kept in the user database's table_operation_ad_info: one
 * row per promotion with its kind (`type`), weight, show count and its data as JSON.
 */
class ApiRepository {

    companion object {
        const val TAG = "ApiRepository"
    }

    /**
     * Shows the stored promotions in the places a page binds: a popup, and banners in its top,
     * bottom and side containers.
     */
    object PromotionController {
        /** `type` of the rows shown in each place. */
        const val TYPE_POPUP = 1
        const val TYPE_TOP = 2
        const val TYPE_BOTTOM = 3
        const val TYPE_SIDE = 4

        /** Banners added to containers since the last reset, so a reload does not add them twice. */
        private val shownBanners = mutableListOf<Pair<ViewGroup, View>>()
        private var popupShown = false

        /** True when the table holds at least one promotion. */
        fun shouldShowPromotion(): Boolean {
            return try {
                BaseApplication.getDatabase(false)
                    ?.rawQuery("SELECT COUNT(*) FROM table_operation_ad_info;", null)
                    ?.use { it.moveToFirst() && it.getInt(0) > 0 } ?: false
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                false
            }
        }

        /** Takes the shown banners out of their containers and lets the popup show again. */
        fun resetPromotions() {
            val banners = synchronized(shownBanners) { shownBanners.toList().also { shownBanners.clear() } }
            popupShown = false
            banners.forEach { (container, banner) -> container.post { container.removeView(banner) } }
        }

        /** Shows the weightiest popup promotion with a banner once, until the next reset. */
        fun loadPopupPromotion(activity: AppDispatcherActivity?, callback: ((View, AppPromotionInfo) -> Unit)?) {
            if (activity == null || popupShown) return
            val info = readPromotions(TYPE_POPUP).firstOrNull() ?: return
            val bitmap = BitmapFactory.decodeFile(info.bannerFilePath) ?: return
            popupShown = true
            activity.runOnUiThread {
                if (activity.isFinishing) return@runOnUiThread
                val image = ImageView(activity).apply { setImageBitmap(bitmap); adjustViewBounds = true }
                val dialog = AlertDialog.Builder(activity).setView(image).create()
                image.setOnClickListener {
                    dialog.dismiss()
                    callback?.invoke(it, info)
                }
                dialog.show()
                countShown(info)
            }
        }

        fun loadTopPromotion(activity: AppDispatcherActivity?, container: ViewGroup?, callback: ((View, AppPromotionInfo) -> Unit)?) {
            loadBanners(activity, container, TYPE_TOP, callback)
        }

        fun loadBottomPromotion(activity: AppDispatcherActivity?, container: ViewGroup?, callback: ((View, AppPromotionInfo) -> Unit)?) {
            loadBanners(activity, container, TYPE_BOTTOM, callback)
        }

        /**
         * Side banners; [closeView], when given, takes them away on a tap, and [extraView] is shown
         * along with them.
         */
        fun loadSidePromotion(
            activity: AppDispatcherActivity?, container: ViewGroup?, callback: ((View, AppPromotionInfo) -> Unit)?,
            closeView: View?, extraView: View?
        ) {
            if (loadBanners(activity, container, TYPE_SIDE, callback) > 0) {
                activity?.runOnUiThread {
                    extraView?.visibility = View.VISIBLE
                    closeView?.setOnClickListener { container?.visibility = View.GONE }
                }
            }
        }

        /** Adds one banner per promotion of [type] not yet in [container]; returns how many it has. */
        private fun loadBanners(
            activity: AppDispatcherActivity?, container: ViewGroup?, type: Int,
            callback: ((View, AppPromotionInfo) -> Unit)?
        ): Int {
            if (activity == null || container == null) return 0
            val shown = synchronized(shownBanners) { shownBanners.count { it.first == container } }
            if (shown > 0) return shown
            val promotions = readPromotions(type).mapNotNull { info ->
                BitmapFactory.decodeFile(info.bannerFilePath)?.let { info to it }
            }
            activity.runOnUiThread {
                if (synchronized(shownBanners) { shownBanners.any { it.first == container } }) return@runOnUiThread
                promotions.forEach { (info, bitmap) ->
                    val banner = ImageView(activity).apply {
                        setImageBitmap(bitmap)
                        adjustViewBounds = true
                        setOnClickListener { callback?.invoke(it, info) }
                    }
                    container.addView(banner)
                    synchronized(shownBanners) { shownBanners.add(container to banner) }
                    countShown(info)
                }
                if (promotions.isNotEmpty()) container.visibility = View.VISIBLE
            }
            return promotions.size
        }

        /** The promotions of [type] with a banner file, weightiest first. */
        private fun readPromotions(type: Int): List<AppPromotionInfo> {
            val list = mutableListOf<AppPromotionInfo>()
            try {
                BaseApplication.getDatabase(false)?.rawQuery(
                    "SELECT nid,data FROM table_operation_ad_info WHERE type=? ORDER BY weight DESC;",
                    arrayOf(type.toString())
                )?.use { cursor ->
                    val gson = Gson()
                    while (cursor.moveToNext()) {
                        val info = gson.fromJson(cursor.getString(1), AppPromotionInfo::class.java) ?: continue
                        info.nid = cursor.getString(0)
                        info.type = type
                        if (!info.bannerFilePath.isNullOrEmpty()) list.add(info)
                    }
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            }
            return list
        }

        private fun countShown(info: AppPromotionInfo) {
            try {
                BaseApplication.getDatabase(true)?.execSQL(
                    "UPDATE table_operation_ad_info SET show_count=show_count+1,last_time=? WHERE nid=?;",
                    arrayOf<Any?>(System.currentTimeMillis(), info.nid)
                )
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
            }
        }
    }
}
