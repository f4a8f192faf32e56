/*
 * Lays out AlignTextView in a bare activity using the app theme, with a 20×20 left drawable, an
 * exact width of 200 px and an unconstrained height. The tests then check where the drawable's
 * bounds sit. When the text wraps to several lines the icon should move up, which shows as a
 * negative top. A single word should leave the top at 0.
 */
package com.welderex.lib.lesson.repo.widgets

import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The app's widget on the app's theme from the resource APK, laid out under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AlignTextViewTest {

    private fun layOut(text: String): AlignTextView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val view = AlignTextView(activity, null)
        view.text = text
        // setCompoundDrawables draws a drawable at its bounds, so the bounds are set first to give
        // the icon a 20×20 size.
        view.setCompoundDrawables(ColorDrawable().apply { setBounds(0, 0, 20, 20) }, null, null, null)
        activity.setContentView(view)
        // The fixed 200 px width makes 40 repeats of "word " wrap, while the height is left to the
        // text.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        view.layout(0, 0, 200, view.measuredHeight)
        return view
    }

    @Test
    fun leftIconRisesToTheFirstLineOfWrappedText() {
        val view = layOut("word ".repeat(40))
        assertTrue(view.lineCount > 1)
        assertTrue(view.compoundDrawables[0].bounds.top < 0)
    }

    @Test
    fun leftIconStaysCenteredOnOneLine() {
        val view = layOut("word")
        assertEquals(0, view.compoundDrawables[0].bounds.top)
    }
}
