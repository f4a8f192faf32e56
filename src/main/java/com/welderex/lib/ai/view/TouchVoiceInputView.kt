/*
 * Inflates fragment_voice_touch_input into itself and passes every touch it receives to the
 * DeformableView found there. The FrameLayout then handles the same event.
 */
package com.welderex.lib.ai.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

class TouchVoiceInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var deformableView: DeformableView
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_voice_touch_input, this,true)
        deformableView = findViewById(R.id.deformable_v)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The event is forwarded before super. Whether later events of the gesture reach this view
        // depends on what super returns.
        if (event !=null) deformableView.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
