package welderex.app

import com.welderex.framework.base.AppBaseApplication
import java.util.Properties

/** The app's build settings (app keys of the social SDKs), from the asset app.properties; null when unset. */
object AppProperties {
    private val properties by lazy {
        Properties().apply {
            runCatching { AppBaseApplication.application.assets.open("app.properties").use { load(it) } }
        }
    }

    fun getProp(key: String): String? = properties.getProperty(key)
}
