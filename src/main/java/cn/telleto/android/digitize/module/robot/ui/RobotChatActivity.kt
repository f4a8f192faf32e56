/*
 * Runs a chat where each question is added as a bubble and then answered from a streamed request.
 * send() adds the question bubble and a placeholder answer bubble, then starts the request on IO.
 * Each streamed slice is appended to a buffer kept for that question, and the whole text so far
 * replaces the placeholder's text on the main thread. On error, the failure is logged and a
 * fallback text is shown only if nothing arrived.
 */
package cn.telleto.android.digitize.module.robot.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.lib.ai.ui.AiReadingActivity
import com.welderex.log.api.WelderexLogApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The home page's question robot: each line the user sends goes to the back-end's AI service
 * (the sentence analysis stream), and its answer is shown below the question as it arrives.
 */
class RobotChatActivity : AppCompatActivity() {

    private lateinit var messages: LinearLayout
    private lateinit var scroller: ScrollView
    private lateinit var input: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_robot_chat)
        title = getString(R.string.home_robot)
        messages = findViewById(R.id.ll_robot_messages)
        scroller = findViewById(R.id.sv_robot_messages)
        input = findViewById(R.id.et_robot_input)
        findViewById<View>(R.id.btn_robot_send).setOnClickListener { send() }
        findViewById<View>(R.id.btn_robot_reading).setOnClickListener {
            startActivity(Intent(this, AiReadingActivity::class.java))
        }
    }

    private fun send() {
        val question = input.text.toString().trim()
        // Blank input, or input made only of spaces, sends nothing.
        if (question.isEmpty()) return
        input.setText("")
        addMessage(question, true)
        // The placeholder bubble is returned and kept as the view the streamed answer is written
        // into.
        val answer = addMessage(getString(R.string.robot_thinking), false)
        // One buffer per question, shared by the slice and error callbacks.
        val received = StringBuilder()
        lifecycleScope.launch(Dispatchers.IO) {
            WelderexAppRequestApi.streamGrammarAnalysisRequest(question, { _, slice ->
                received.append(slice ?: "")
                // The text is copied before switching threads, so each update on the main thread
                // shows the answer as of that slice.
                val text = received.toString()
                lifecycleScope.launch(Dispatchers.Main) { answer.text = text; scrollToEnd() }
            }, { error ->
                error?.let { WelderexLogApi.exception(TAG, it) }
                lifecycleScope.launch(Dispatchers.Main) {
                    // A partial answer that already arrived is left in place rather than replaced.
                    if (received.isEmpty()) answer.text = getString(R.string.robot_no_answer)
                }
            })
        }
    }

    private fun addMessage(text: String, fromUser: Boolean): TextView {
        // Inflated with the list as parent for its layout params but not attached, then added by
        // hand below.
        val view = layoutInflater.inflate(
            if (fromUser) R.layout.item_robot_question else R.layout.item_robot_answer, messages, false
        ) as TextView
        view.text = text
        messages.addView(view)
        scrollToEnd()
        return view
    }

    private fun scrollToEnd() {
        // Posted so the scroll runs after the new view is laid out, and the bottom then includes
        // it.
        scroller.post { scroller.fullScroll(View.FOCUS_DOWN) }
    }

    companion object {
        private const val TAG = "RobotChatActivity"
    }
}
