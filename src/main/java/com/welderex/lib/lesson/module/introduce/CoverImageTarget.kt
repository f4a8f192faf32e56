/*
 * A Glide target that puts the loaded cover bitmap, or a default drawable on failure, into the
 * fragment's ivCover. Both callbacks return early if the activity is gone, finishing or destroyed,
 * or the fragment is no longer added, because a load can finish after the screen is torn down. The
 * binding is read through the fragment rather than through the view given to ViewTarget.
 */
package com.welderex.lib.lesson.module.introduce

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.request.transition.Transition

class CoverImageTarget(val fragment: LessonIntroduceFragment, view: ImageView) :
    ViewTarget<View, Bitmap>(view) {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {

        val activity: Activity? = fragment.getActivity()
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return
        }
        if (!fragment.isAdded) {
            return
        }

        val binding = fragment.binding!!
        // This cast requires ivCover's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        val layoutParams = binding.ivCover.getLayoutParams()
                            as FrameLayout.LayoutParams

        // The height is set in raw pixels, so a 600 px tall bitmap makes the view 600 px tall
        // whatever its width.
        layoutParams.height = resource.height
        binding.ivCover.setLayoutParams(layoutParams)
        binding.ivCover.setImageBitmap(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val activity: Activity? = fragment.getActivity()
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return
        }
        if (!fragment.isAdded) {
            return
        }

        val binding = fragment.binding!!

        binding.ivCover.setImageResource(R.drawable.cover_module_default)

    }
}
