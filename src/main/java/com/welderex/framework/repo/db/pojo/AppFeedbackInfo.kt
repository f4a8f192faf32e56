package com.welderex.framework.repo.db.pojo

/**
 * One message of the feedback conversation: type 1 the user's, 2 the service's, 3 an auto reply;
 * time in seconds.
 */
class AppFeedbackInfo {
    var message_type: Int = 0
    var message_time: Long = 0L
    var message_content: String? = null
}
