package com.welderex.lib.ai.ui

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * AI1: a sentence's analysis page streams the back-end's analysis and translation of that
 * sentence. Nothing in the app opens the page yet, so the test hosts it as a screen would.
 */
@RunWith(RobolectricTestRunner::class)
class GrammaticalAnalysisFragmentTest {
    private val server = AppDriver.backend()

    @After
    fun stop() = server.stop()

    @Test
    fun sentenceIsAnalysedAndTranslated() {
        AppDriver.freshInstall()
        consent()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = GrammaticalAnalysisFragment().apply {
            arguments = Bundle().apply { putString("extra_sentence", "good morning world") }
        }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val analysis = host.findViewById<TextView>(R.id.tv_grammatical_analysis)
        val translation = host.findViewById<TextView>(R.id.tv_translate)
        waitUntil("the analysis and translation") {
            analysis.text.endsWith("世界\n") && translation.text.endsWith("世界 ")
        }
        assertEquals("good morning world", host.findViewById<TextView>(R.id.tv_sentence).text.toString())
        assertEquals("1. good 好\n2. morning 早上\n3. world 世界\n", analysis.text.toString())
        assertEquals("好 早上 世界 ", translation.text.toString())
    }
}
