package com.welderex.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A sound icon whose drawable (an animation such as an AnimationDrawable) runs while its sound
 * plays.
 */
class AppAudioImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun playAnim() {
        post { (drawable as? Animatable)?.start() }
    }

    fun stopAnim() {
        post { (drawable as? Animatable)?.stop() }
    }
}
