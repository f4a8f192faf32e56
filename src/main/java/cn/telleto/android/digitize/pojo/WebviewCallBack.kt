package cn.telleto.android.digitize.pojo

/** A pending answer to a web page: the page's function to call back and the key it is for. */
class WebviewCallBack {
    var successCallback: String? = null
    var callbackKey: String? = null
}
