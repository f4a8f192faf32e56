package welderex.app

import org.json.JSONObject

/**
 * For a finished module download: tells [onInstalled] (dtype, file path, whether the file is one
 * of the module items in [items]).
 */
class InstallActionCallback(
    private val items: JSONObject,
    private val onInstalled: ((String?, String?, Boolean) -> Unit)?
) : (String?) -> Boolean? {
    override fun invoke(filePath: String?): Boolean? {
        if (filePath.isNullOrEmpty()) return false
        val name = filePath.substringAfterLast('/')
        val dtype = items.keys().asSequence().firstOrNull { name.startsWith(it) }
        onInstalled?.invoke(dtype, filePath, dtype != null)
        return dtype != null
    }
}
