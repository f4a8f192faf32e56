package cn.telleto.android.digitize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.repo.push.api.PushApi
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogPurchase
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.manager.ConnectivityMonitor
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLexiconApi
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import welderex.app.PreferenceDelegate
import java.io.File
import java.time.Duration

/** Drives the app in the tests as a user does: intents resolved by the manifest, dialogs, waiting. */
object AppDriver {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** The local back-end on its data file, changed by [edit]. */
    fun backend(edit: JSONObject.() -> Unit = {}): BackendServer {
        val data = JSONObject(BackendServer.defaultDataFile().readText()).apply(edit)
        val file = File.createTempFile("backend", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        return BackendServer.start(file)
    }

    /**
     * A new install: the app's preference store (kept by the app for its process) emptied, and the
     * file provider's paths (kept per process, of the last test's data folder) and Glide (kept per
     * process, with the last test's application) forgotten. Glide starts again on this application,
     * without watching the network (its connectivity receiver is kept per process too).
     */
    fun freshInstall() {
        PreferenceDelegate.sharedPreference.edit().clear().commit()
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Glide.tearDown()
        Glide.init(context, GlideBuilder().setConnectivityMonitorFactory { _, _ -> networkUnwatched })
    }

    private val networkUnwatched = object : ConnectivityMonitor {
        override fun onStart() {}
        override fun onStop() {}
        override fun onDestroy() {}
    }

    /** What the launcher's loading page does on a first start: the shipped sample dictionary installed. */
    fun installLexicons() = WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")

    /** What the launcher's consent dialog does on "agree". */
    fun consent() {
        WelderexAppEnvApi.doAgreeWelderexProtocol()
        PushApi.register()
    }

    fun launcherIntent(): Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

    fun homeIntent(): Intent = Intent("action.dict.home").setPackage(context.packageName)

    /** Plays the device's camera app for [page]: writes the test picture [picture] where the page asked, and returns. */
    fun cameraApp(page: Activity, picture: String) {
        val camera = shadowOf(page).nextStartedActivityForResult.intent
        context.contentResolver.openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!)!!.use { out ->
            javaClass.getResourceAsStream(picture)!!.use { it.copyTo(out) }
        }
        shadowOf(page).receiveResult(camera, Activity.RESULT_OK, null)
    }

    /** Starts the activity the manifest resolves [intent] to. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): ActivityController<T> {
        return Robolectric.buildActivity(Class.forName(target(intent)) as Class<T>, intent).setup()
    }

    /** The activity class the manifest resolves [intent] to. */
    fun target(intent: Intent): String = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name

    /** The intents of the activities started since the last call. */
    fun started(): List<Intent> =
        generateSequence { shadowOf(context as android.app.Application).nextStartedActivity }.toList()

    fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper until [done] holds (background work comes back to it), at most 20 s. */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            idle(100)
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Home's search bar tapped and [key] typed on the search page; the page the search page then
     * shows (the web suggestions, or the local ones) is ready once the page's bridge is there.
     */
    fun searchFromHome(key: String): WordSearchActivity {
        val home = start<MainActivity>(homeIntent()).get()
        home.findViewById<View>(R.id.ll_search).performClick()
        val search = start<WordSearchActivity>(started().single()).get()
        search.findViewById<EditText>(R.id.search_view).setText(key)
        idle()
        return search
    }

    /** The suggestion [uwid] chosen on the web suggestions page of [search], as the page's script does: the intent it starts. */
    fun chooseSuggestion(search: WordSearchActivity, uwid: String): Intent {
        waitUntil("the suggestions page") { search.suggestionFragment?.jsInterface != null }
        search.suggestionFragment!!.jsInterface!!.findWordByUwid(JSONObject().put("uwid", uwid).toString())
        idle()
        return started().single()
    }

    /**
     * The microphone hears the sound of the WAV file [name] of the test resources' media/ (16 kHz
     * mono 16-bit), then silence, each read taking a little time as a real one does.
     */
    fun speak(name: String) {
        val pcm = AppDriver::class.java.getResourceAsStream("/media/$name")!!.readBytes().let { it.copyOfRange(44, it.size) }
        var heard = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                Thread.sleep(5)
                val n = minOf(sizeInBytes, pcm.size - heard)
                System.arraycopy(pcm, heard, audioData, offsetInBytes, n)
                audioData.fill(0, offsetInBytes + n, offsetInBytes + sizeInBytes)
                heard += n
                return sizeInBytes
            }
        })
    }

    /** The purchase offer that follows an entry shown to a non-member on [pages], once it shows. */
    fun entryOffer(pages: FragmentActivity): DialogPurchase {
        var offer: DialogPurchase? = null
        waitUntil("the entry's offer") {
            offer = pages.supportFragmentManager.findFragmentByTag("DialogPurchase") as? DialogPurchase
            offer?.dialog?.isShowing == true
        }
        return offer!!
    }

    /** Home → the entry [uwid] (as a history row opens it) → its page, once the entry is shown. */
    fun openEntry(uwid: String): WordPageFragment {
        val home = start<MainActivity>(homeIntent()).get()
        home.openWordPage(uwid, 0)
        val entry = start<WordPagesActivity>(started().single()).get()
        lateinit var page: WordPageFragment
        waitUntil("the entry page") {
            entry.supportFragmentManager.fragments.filterIsInstance<WordPageFragment>().firstOrNull()?.also { page = it }
                ?.webView?.let { shadowOf(it).lastLoadedUrl } != null
        }
        return page
    }

    /** The dialog showing now, if any. */
    fun shownDialog(): AlertDialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing } as? AlertDialog

    fun AlertDialog.message(): String? = findViewById<TextView>(android.R.id.message)?.text?.toString()
}
