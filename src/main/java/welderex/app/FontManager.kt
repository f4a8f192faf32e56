package welderex.app

import android.graphics.Typeface
import cn.telleto.android.digitize.module.base.BaseViewModel
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

/**
 * The app's fonts and named drawables. A font is read once from the app's assets (for example
 * "font/sw_gjgdhycd.ttf") and kept; a font the assets do not hold gives the default typeface.
 */
class FontManager private constructor() {
    private val typefaces = HashMap<String, Typeface>()

    /** The typeface in the asset at [path], read on first use. */
    fun getTypeface(path: String): Typeface = synchronized(typefaces) {
        typefaces.getOrPut(path) {
            try {
                Typeface.createFromAsset(AppBaseApplication.application.assets, path)
            } catch (e: RuntimeException) {
                WelderexLogApi.error(TAG, "getTypeface() $path not loaded: ${e.message}")
                Typeface.DEFAULT
            }
        }
    }

    /** The id of the app's drawable called [name], or 0 when there is none. */
    fun getDrawableId(name: String?): Int {
        if (name.isNullOrEmpty()) return 0
        val app = AppBaseApplication.application
        return app.resources.getIdentifier(name.substringBeforeLast('.'), "drawable", app.packageName)
    }

    /**
     * The text the app's interface shows for [key] (an index code such as a radical or a stroke
     * count), read from the UI resource lexicon of the app ("sw_gjgdhycd_10032.ui_resources");
     * null when the key or the lexicon is not there.
     */
    fun lookupText(key: String?): String? {
        if (key.isNullOrEmpty()) return null
        val name = BaseViewModel.cikuName("10032", ".ui_resources")
        return WelderexAppLexiconApi.getADict(name)?.readText(key)
    }

    /**
     * The lexicon of kind [suffix] (".dict", ".svg", ...) of [gtype] as a search engine; an
     * ".adgz" package when [isAdgz]. Null when it is not installed.
     */
    fun openLexicon(gtype: String, suffix: String, isAdgz: Boolean): LexiconEngine? {
        val name = BaseViewModel.cikuName(gtype, suffix)
        val dict = if (isAdgz) WelderexAppLexiconApi.loadLexiconForAdgz(name) else WelderexAppLexiconApi.getADict(name)
        return dict?.let { LexiconEngine(it) }
    }

    /** The interface text of [key], or [key] itself when it has none. */
    fun convertText(key: String?): String? = lookupText(key) ?: key

    companion object {
        private const val TAG = "FontManager"

        val instance: FontManager by lazy { FontManager() }
    }
}
