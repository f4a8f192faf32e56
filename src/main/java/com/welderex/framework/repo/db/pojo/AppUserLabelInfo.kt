package com.welderex.framework.repo.db.pojo

/**
 * The user's profile labels chosen on first start: role, school stage, grade and majors.
 * Stored as JSON (Gson).
 */
class AppUserLabelInfo {
    var role: String? = null
    var schoolStage: String? = null
    var grade: String? = null
    var major: List<String>? = null
}
