package com.welderex.request.pojo

/**
 * A binary answer and its media type.
 */
class WelderexResponseInfo(val mediaType: String, val data: ByteArray?)
