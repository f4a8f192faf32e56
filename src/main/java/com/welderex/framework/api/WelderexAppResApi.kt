package com.welderex.framework.api

import android.graphics.Typeface
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import java.util.concurrent.ConcurrentHashMap

/**
 * Resources looked up by name: drawables, mipmaps, asset fonts; and the queue of word ids
 * (uwids) the word pages page through.
 */
class WelderexAppResApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        private val typefaces = ConcurrentHashMap<String, Typeface>()

        /**
         * Word ids of the list the open word pages belong to, in order.
         */
        val uwidQueue: MutableList<String> = ArrayList()

        /**
         * Replaces the queue with the list; null empties it.
         */
        fun setUwidQueue(list: List<String>?) {
            uwidQueue.clear()
            if (list != null) uwidQueue.addAll(list)
        }

        /**
         * The font at the asset path (e.g. "font/x.ttf"), loaded once; null if it cannot be read.
         */
        fun getTypefaceByName(assetPath: String): Typeface? {
            typefaces[assetPath]?.let { return it }
            return try {
                Typeface.createFromAsset(AppBaseApplication.application.assets, assetPath).also {
                    typefaces[assetPath] = it
                }
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }

        /**
         * Id of the drawable with the name, 0 if there is none.
         */
        fun getDrawableIdByName(name: String?): Int = getIdByName(name, "drawable")

        /**
         * Id of the mipmap with the name, 0 if there is none.
         */
        fun getMipmapIdByName(name: String?): Int = getIdByName(name, "mipmap")

        private fun getIdByName(name: String?, type: String): Int {
            if (name.isNullOrEmpty()) return 0
            val app = AppBaseApplication.application
            return app.resources.getIdentifier(name, type, app.packageName)
        }
    }
}
