package welderex.app;

import android.os.Trace;

public final class TraceHelper {

    /**
     * 结束一个异步 Trace 区段
     * @param traceCookie: [Int] 传递给Trace的 cookie
     * @param traceName: [String] 传递给Trace的 traceName
     */
    public static void endAsyncSection(int traceCookie, String traceName){
        // Parameter order differs from Trace.endAsyncSection. Name and cookie must match the begin
        // call.
        Trace.endAsyncSection(traceName, traceCookie);
    }
}
