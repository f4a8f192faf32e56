package com.welderex.lib.ai.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.lib.ocr.bean.AiTranslationInfo
import welderex.app.AI_READING_HISTORY_ROUTE
import welderex.app.AI_READING_ROUTE
import welderex.app.AiReadingNavComposable
import welderex.app.AiReadingState
import welderex.app.ClickHandler2
import welderex.app.ReadingAppRouteContent
import welderex.app.setVisible

/**
 * The AI reading screens' host: the reading page and the history page (Compose, one NavHost), and
 * a sentence's grammar analysis ([GrammaticalAnalysisFragment]) over them when one is picked.
 */
class AiReadingActivity : AppCompatActivity(), ClickHandler2 {

    val state: AiReadingState by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_reading)
        val analysis = findViewById<View>(R.id.fl_ai_reading_analysis)
        supportFragmentManager.addOnBackStackChangedListener {
            analysis.setVisible(supportFragmentManager.backStackEntryCount > 0)
        }
        findViewById<ComposeView>(R.id.cv_ai_reading).setContent {
            val controller = rememberNavController()
            NavHost(controller, startDestination = AI_READING_ROUTE) {
                composable(AI_READING_ROUTE) { ReadingAppRouteContent(state, controller, this@AiReadingActivity)(this, it) }
                composable(AI_READING_HISTORY_ROUTE) { AiReadingNavComposable(state, controller, this@AiReadingActivity)(this, it) }
            }
        }
    }

    /** A text read before: read again on the reading page. */
    override fun onAiTranslation(info: AiTranslationInfo) {
        state.updateContent(info.content, inputByUser = false)
    }

    /** A sentence of the text: its grammar analysis opens over the reading page (back closes it). */
    override fun onReadingSentence(sentence: String) {
        val page = GrammaticalAnalysisFragment().apply {
            arguments = Bundle().apply { putString("extra_sentence", sentence) }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_ai_reading_analysis, page)
            .addToBackStack(null)
            .commit()
    }
}
