package com.welderex.framework.repo.network.pojo

/**
 * Feedback conversation: time (seconds, as text) to "<flag>:<content>", flag s (service),
 * c (customer) or a (auto reply).
 */
class FeedbackRequestBean : AppBaseRequestBean() {
    var messages: Map<String, String>? = null
}
