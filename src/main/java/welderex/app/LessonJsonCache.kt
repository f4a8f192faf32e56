package welderex.app

import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The parsed lesson data (data/data.json of a lesson package) per module dtype, kept for the
 * running process once loaded from a lesson dictionary or downloaded.
 */
object LessonJsonCache {
    private val lessons = ConcurrentHashMap<String, JSONObject>()

    /** Keeps json as the lesson data of key, replacing an earlier one. */
    fun saveJson(key: String, json: JSONObject) {
        lessons[key] = json
    }
}
