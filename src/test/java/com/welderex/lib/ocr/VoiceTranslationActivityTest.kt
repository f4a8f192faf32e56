package com.welderex.lib.ocr

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.MotionEvent
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The voice translation chat. Nothing in the app opens it, so the test starts it by its intent. */
@RunWith(RobolectricTestRunner::class)
class VoiceTranslationActivityTest {

    // A sentence said while holding the speak button is recognised and shows in the chat with its translation
    @Test
    fun spokenSentenceIsTranslatedInTheChat() {
        AppDriver.freshInstall()
        AppDriver.consent()
        val server = AppDriver.backend()
        try {
            shadowOf(AppDriver.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
            AppDriver.speak("say_nihao_shijie.wav")
            val screen = AppDriver.start<VoiceTranslationActivity>(Intent(AppDriver.context, VoiceTranslationActivity::class.java)).get()
            val speak = screen.mDataBinding.btnSpeak
            speak.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            idle()
            speak.dispatchTouchEvent(MotionEvent.obtain(0, 900, MotionEvent.ACTION_UP, 0f, 0f, 0))
            waitUntil("the translated sentence") { screen.adapter.itemCount == 1 && screen.adapter.messages!![0].translation != null }
            val said = screen.adapter.messages!!.single()
            assertEquals("你好世界", said.content)
            assertEquals("hello world", said.translation)
            assertEquals(1, screen.mDataBinding.rvChat.adapter!!.itemCount)
        } finally {
            server.stop()
        }
    }
}
