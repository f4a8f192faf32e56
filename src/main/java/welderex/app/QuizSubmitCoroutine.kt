/*
 * Saves the answers as JSON under the activity's cacheKey, scoped by atypeId. It does nothing
 * without a cacheKey, and null answers are saved as null.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.lib.lesson.repo.media.LessonQuizActivity

internal suspend fun LessonQuizActivity.submitQuiz(answers: Map<String, String>?) {
  if (cacheKey != null) {
    CipherUtil.cryptoHelper.saveValue(WelderexAppEnvApi.atypeId.toString(), cacheKey!!,
        answers?.let {
          WelderexAppJsonApi.toJson(WelderexAppJsonApi.moshi.adapter(Map::class.java), it, "")
        }, "")
  }
}
