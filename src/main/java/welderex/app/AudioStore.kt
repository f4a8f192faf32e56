package welderex.app

import com.google.gson.Gson
import java.util.function.Supplier

/**
 * The app-wide store shared by the dictionary screens, and the app's one Gson, made on first
 * use and handed out by [gsonProvider].
 */
class AudioStore private constructor() {
    companion object {
        val instance: AudioStore by lazy { AudioStore() }

        private val gson: Gson by lazy { Gson() }

        @JvmField
        val gsonProvider: Supplier<Gson> = Supplier { gson }
    }
}
