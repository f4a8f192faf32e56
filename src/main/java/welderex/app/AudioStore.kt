package welderex.app

import com.google.gson.Gson
import com.welderex.framework.repo.lexicon.dao.DaoAppLocalHdb
import java.util.concurrent.ConcurrentHashMap
import java.util.function.Supplier

/**
 * The app-wide store shared by the dictionary screens, and the app's one Gson, made on first
 * use and handed out by [gsonProvider].
 */
class AudioStore private constructor() {

    /** Opens the lexicon file at [path] once and keeps it under [name]; null when it can't be opened. */
    fun load(name: String, path: String?): LocalDict? {
        localDictCache[name]?.let { return it }
        val dict = LexiconLoader.loadFreeInstall(path) ?: return null
        localDictCache[name] = dict
        return dict
    }

    /** Closes the kept lexicon [name] and forgets it. */
    fun releaseLocalDict(name: String) {
        localDictCache.remove(name)?.release()
    }

    /** Closes and forgets every kept lexicon. */
    fun releaseAll() {
        for (name in localDictCache.keys.toList()) {
            releaseLocalDict(name)
        }
    }

    companion object {
        val instance: AudioStore by lazy { AudioStore() }

        private val gson: Gson by lazy { Gson() }

        @JvmField
        val gsonProvider: Supplier<Gson> = Supplier { gson }

        /** The open lexicons, by name. */
        val localDictCache: MutableMap<String, LocalDict> = ConcurrentHashMap()

        /** The open hdbs, by file name. */
        val hdbCache: MutableMap<String, DaoAppLocalHdb> = ConcurrentHashMap()

        fun tag(): String = "AudioStore"
    }
}
