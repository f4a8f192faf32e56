package com.welderex.framework.api

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.DisplayMetrics
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.material.snackbar.Snackbar
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import java.io.File

/**
 * UI helpers: toasts, snackbars, dialogs, colours, sizes, tints and image loading (Glide).
 */
class WelderexAppUiApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        /**
         * Shows a short toast on the main thread; null or empty text shows nothing.
         */
        fun showToast(text: String?) {
            if (text.isNullOrEmpty()) return
            WelderexAppThreadApi.executeUiTask {
                Toast.makeText(AppBaseApplication.application, text, Toast.LENGTH_SHORT).show()
            }
        }

        fun showToast(@StringRes resId: Int) {
            showToast(AppBaseApplication.application.getString(resId))
        }

        /**
         * Shows a short snackbar over the window's content; null or empty text shows nothing.
         */
        fun showSnackbar(window: Window?, text: String?) {
            if (window == null || text.isNullOrEmpty()) return
            val content = window.decorView.findViewById<View>(android.R.id.content) ?: return
            WelderexAppThreadApi.executeUiTask {
                Snackbar.make(content, text, Snackbar.LENGTH_SHORT).show()
            }
        }

        fun showSnackbar(window: Window?, @StringRes resId: Int) {
            showSnackbar(window, AppBaseApplication.application.getString(resId))
        }

        /**
         * A dialog with a message, a confirm button running onConfirm, and an optional cancel
         * button that only closes it.
         */
        fun showWelderexCommonDialog(
            activity: Activity,
            title: String?,
            message: String,
            confirmText: String,
            onConfirm: (DialogInterface?) -> Unit,
            cancelText: String? = null
        ): AlertDialog {
            val builder = AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(confirmText) { dialog, _ -> onConfirm(dialog) }
            if (!title.isNullOrEmpty()) builder.setTitle(title)
            if (!cancelText.isNullOrEmpty()) builder.setNegativeButton(cancelText) { dialog, _ -> dialog.dismiss() }
            return builder.show()
        }

        /**
         * The same kind of dialog built with the platform AlertDialog, not cancelable by
         * touching outside.
         */
        fun showNativeCommonDialog(
            activity: Activity,
            title: String?,
            message: String,
            confirmText: String,
            onConfirm: (DialogInterface?) -> Unit
        ): android.app.AlertDialog {
            val builder = android.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(confirmText) { dialog, _ -> onConfirm(dialog) }
            if (!title.isNullOrEmpty()) builder.setTitle(title)
            return builder.show()
        }

        fun getCompatColor(@ColorRes colorId: Int): Int {
            return ContextCompat.getColor(AppBaseApplication.application, colorId)
        }

        /**
         * dp to pixels, rounded.
         */
        fun dip2px(dp: Float): Int {
            val density = AppBaseApplication.application.resources.displayMetrics.density
            return (dp * density + 0.5f).toInt()
        }

        /**
         * Tints the image of the view with the colour.
         */
        fun setTint(imageView: ImageView?, color: Int) {
            if (imageView == null) return
            ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
        }

        /**
         * Width of the activity's screen, in dp when inDp is true, else in pixels.
         */
        fun getScreenWidth(activity: Activity, inDp: Boolean): Int {
            val metrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            activity.windowManager.defaultDisplay.getRealMetrics(metrics)
            return if (inDp) (metrics.widthPixels / metrics.density + 0.5f).toInt() else metrics.widthPixels
        }

        /**
         * "watch", "tablet" (smallest width at least 600 dp) or "phone".
         */
        val deviceType: String
            get() {
                if (isWearDevice()) return "watch"
                val config = AppBaseApplication.application.resources.configuration
                return if (config.smallestScreenWidthDp >= 600) "tablet" else "phone"
            }

        fun isWearDevice(): Boolean {
            val app = AppBaseApplication.application
            val uiModeType = app.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK
            return uiModeType == Configuration.UI_MODE_TYPE_WATCH ||
                app.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH)
        }

        fun recycleBitmap(bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) bitmap.recycle()
        }

        /**
         * The view as currently drawn, or null when it has no size yet.
         */
        fun getViewScreenShot(view: View?): Bitmap? {
            if (view == null || view.width <= 0 || view.height <= 0) return null
            return try {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                bitmap
            } catch (e: Exception) {
                WelderexLogApi.exception(TAG, e)
                null
            }
        }

        private fun <T> RequestBuilder<T>.withDefault(@DrawableRes defaultRes: Int): RequestBuilder<T> {
            return if (defaultRes != 0) placeholder(defaultRes).error(defaultRes) else this
        }

        /**
         * Loads an image from a URL; defaultRes (if not 0) shows while loading and on failure.
         */
        fun loadNetImage(imageView: ImageView?, url: String?, @DrawableRes defaultRes: Int) {
            if (imageView == null) return
            Glide.with(imageView).load(url).withDefault(defaultRes).into(imageView)
        }

        /**
         * Loads an image from a local file path.
         */
        fun loadFileImage(imageView: ImageView?, path: String?, @DrawableRes defaultRes: Int) {
            if (imageView == null) return
            Glide.with(imageView).load(path?.let { File(it) }).withDefault(defaultRes).into(imageView)
        }

        fun loadBitmapImage(imageView: ImageView?, bitmap: Bitmap?, @DrawableRes defaultRes: Int) {
            if (imageView == null) return
            Glide.with(imageView).load(bitmap).withDefault(defaultRes).into(imageView)
        }

        fun loadResImage(imageView: ImageView?, @DrawableRes resId: Int) {
            if (imageView == null) return
            Glide.with(imageView).load(resId).into(imageView)
        }
    }
}
