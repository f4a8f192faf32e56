package cn.telleto.android.digitize.config

/**
 * Where the app's resource files lie on the picture host: the folder of this app's resources and
 * the salt that is hashed with a file's name into the folder level above it.
 */
object AppConfigUtil {

    /** The salt of the resource paths: none is kept here, so a name's hash is its own. */
    fun getHashSalt(): String = ""

    /** This app's folder on the picture host. */
    fun getResourceDir(): String = "sw_gjgdhycd"
}
