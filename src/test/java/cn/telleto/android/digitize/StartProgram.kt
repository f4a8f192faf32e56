package cn.telleto.android.digitize

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * The start command (see README.md): launches the manifest's LAUNCHER activity (three times: as a
 * new user's first start, then two later starts of the same install), or the one named by
 * -Dstart.activity (a class name) or -Dstart.action (an implicit action of this app), with the intent
 * extras of -Dstart.extras ("name=text;count:int=3;flag:bool=true;id:long=5"), follows the activities
 * that it starts as a user would be taken to them, lets each settle, and leaves in target/start/ a
 * screenshot of each screen and its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartProgram {

    @Test
    fun start() {
        // The app's back-end is the local replacement in stubs/server, on 127.0.0.1 and a free port.
        val backend = server.BackendServer.start()
        println("Back-end: ${backend.baseUrl}")
        try {
            val context = ApplicationProvider.getApplicationContext<Context>()
            val out = File("target/start").apply { deleteRecursively(); mkdirs() }
            if (System.getProperty("start.activity").isNullOrEmpty() && System.getProperty("start.action").isNullOrEmpty()) {
                startApp(context, File(out, "1-first-start"))
                startApp(context, File(out, "2-later-start"))
                // What the later start's refresh brought (notices, settings) shows on the next one.
                startApp(context, File(out, "3-later-start"))
            } else {
                startApp(context, out)
            }
            println("Screenshots and texts are in ${out.absolutePath}")
        } finally {
            backend.stop()
        }
    }

    private fun startApp(context: Context, out: File) {
        out.mkdirs()
        var intent = firstIntent(context) ?: run {
            println("No launcher activity is declared in the manifest.")
            return
        }
        val follow = System.getProperty("start.follow", "true").toBoolean()
        for (step in 1..8) {
            val target = context.packageManager.resolveActivity(intent, 0)?.activityInfo ?: run {
                println("== ${out.name}: leaves the app with $intent")
                return
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(target.name) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            val name = "$step-${type.simpleName}"
            if (follow) {
                answerDialogs(out, name)
                leaveGuide(activity, out, name)
            }
            record(activity.window.decorView, out, name, target.name)
            intent = shadowOf(activity).nextStartedActivity ?: break
            if (!follow) break
        }
    }

    private fun record(view: View, out: File, name: String, title: String) {
        val texts = visibleTexts(view)
        File(out, "$name.txt").writeText(texts.joinToString("\n"))
        screenshot(view, File(out, "$name.png"))
        println("== ${out.name}/$name ($title)")
        texts.forEach { println("  $it") }
    }

    /** The dialogs that the screen shows (consent, notices) are recorded, then answered with their positive button. */
    private fun answerDialogs(out: File, name: String) {
        val answered = mutableSetOf<android.app.Dialog>()
        while (answered.size < 4) {
            val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it !in answered } ?: return
            answered += dialog
            record(dialog.window!!.decorView, out, "$name-dialog${answered.size}", dialog.javaClass.name)
            val positive = when (dialog) {
                is androidx.appcompat.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                is android.app.AlertDialog -> dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                else -> null
            }
            positive?.performClick()
            settle()
        }
    }

    /** First-run guide pages: recorded, paged through to the last one, which is tapped to go on. */
    private fun leaveGuide(activity: Activity, out: File, name: String) {
        val pager = findView(activity.window.decorView) { it is ViewPager } as ViewPager? ?: return
        val pages = pager.adapter?.count ?: return
        record(activity.window.decorView, out, "$name-guide", "guide pages: $pages")
        pager.currentItem = pages - 1
        settle()
        val page = findView(pager) { it.isShown && it.hasOnClickListeners() } ?: pager.getChildAt(pager.childCount - 1)
        page?.performClick()
        settle()
    }

    private fun findView(view: View, test: (View) -> Boolean): View? {
        if (test(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findView(view.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun firstIntent(context: Context): Intent? {
        val activity = System.getProperty("start.activity").orEmpty()
        val action = System.getProperty("start.action").orEmpty()
        val intent = when {
            activity.isNotEmpty() -> Intent().setClassName(context, activity)
            action.isNotEmpty() -> Intent(action).setPackage(context.packageName)
            else -> context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        }
        System.getProperty("start.extras").orEmpty().split(';').filter { '=' in it }.forEach { pair ->
            val (key, value) = pair.split('=', limit = 2)
            when (key.substringAfter(':', "")) {
                "int" -> intent.putExtra(key.substringBefore(':'), value.toInt())
                "long" -> intent.putExtra(key.substringBefore(':'), value.toLong())
                "bool" -> intent.putExtra(key.substringBefore(':'), value.toBoolean())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    /** Runs the main looper while background work comes back to it, for a few seconds of app time. */
    private fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(30)
        }
    }

    private fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun visibleTexts(view: View): List<String> {
        if (!view.isShown) return emptyList()
        val texts = mutableListOf<String>()
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewRootForTest) {
            view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts += visibleTexts(view.getChildAt(i))
        return texts
    }
}
