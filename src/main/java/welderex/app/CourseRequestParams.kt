package welderex.app

import org.json.JSONObject

/**
 * The course request's own fields: the course dtype, the md5 of the copy the app holds (the
 * back-end then leaves the outline out when it is unchanged) and, when given, the user's lesson
 * id.
 */
class CourseRequestParams(
    private val dtype: String?,
    private val md5: String?,
    private val ulid: String?,
) : (JSONObject) -> Unit {
    override fun invoke(cdata: JSONObject) {
        cdata.put("dtype", dtype)
        cdata.put("md5", md5.orEmpty())
        if (ulid != null) cdata.put("ulid", ulid)
    }
}
