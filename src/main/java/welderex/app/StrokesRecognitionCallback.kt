/*
 * Adapts the two-argument WebSocket result callback to the handwriting board. An error is logged
 * and passed to the board's listener. A success payload is turned into a word list and posted to
 * the board's handler as a BoardRunnable with code 1.
 */
package welderex.app

import com.welderex.log.api.WelderexLogApi
import com.welderex.ocr.widget.AppHandWritingBoardView
import com.welderex.request.pojo.WebSocketResult

/** strokesRecognition() 识别请求的结果回调：失败时通过 listener 回调 onError，
 *  成功时解析结果并投递到手写板的 handler。
 */
class StrokesRecognitionCallback(
        /** 手写板范例。通过 listener 向使用方反馈数据。  */
        val board: AppHandWritingBoardView
) : Function2<WebSocketResult.RequestSuccess?, WebSocketResult.RequestError?, Unit> {
    /** 识别请求处理结果回调。参数：
     *    result — 成功返回时的结果对象(WebSocketResult.RequestSuccess)；
     *           内置 data 是 byte[] 类型，含以空格分隔的识别结果字符串；
     *    error  — 异常返回时的结果对象(WebSocketResult.RequestError)；
     *           不为 null 时表示请求失败；
     */
    override operator fun invoke(result : WebSocketResult.RequestSuccess?, error : WebSocketResult.RequestError?) {
        // An error takes precedence: when error is non-null, result is ignored even if it is also
        // present.
        if (error != null) {
            WelderexLogApi.eLog(this.board.TAG + "->strokesRecognition() " +
                    "socket request() failed code=${error.getCode()} msg=${error.getMsg()}"
            )
            // The listener is optional; without one, the failure is only logged.
            this.board.listener.let {
                if (it != null) it.onError(error.getMsg())
            }
            return  //< OCR：识别异常
        }
        //-----------之下处理正确返回结果-----------

        var resultList : ArrayList<String>? = null
        try {
            //result.data 为返回数据，按空格拆分后将非空的值加入 resultList。
            val retVal = result?.getData() as ByteArray?
            if (retVal != null) {
                // The bytes are decoded as UTF-8. Example: "你 好  吗" splits into [你, 好, "", 吗], and
                // the empty piece is dropped, giving [你, 好, 吗].
                val results = String(retVal).split(" ")
                resultList = ArrayList<String>()!!
                for (txt in results) {
                    if (txt.isNotEmpty()) resultList?.add(txt)
                }
            }
        }
        catch (e : Exception) {
            WelderexLogApi.exception(this.board.TAG, e)
        }

        //-----------之上处理正确返回结果-----------

        val handler =
            AppHandWritingBoardView.getHandler(this.board)
        // The post happens even when resultList is null, which covers a null result, null data, or
        // a decoding exception. The receiver then gets null rather than an empty list.
        handler.post(BoardRunnable(1, this.board, resultList))
    }
}
