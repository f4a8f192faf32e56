/*
 * Runnable that reports a phone-info request as failed on timeout, passing the stored request id,
 * SIM slot and timing values to the callback.
 */
package welderex.app;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoCallbacks;

public final class TimeoutReporter implements Runnable {
    public final GetPhoneInfoCallbacks callback;
    public final Context context;
    public final long costTime;
    public final long recvTime;
    public final long requestId;
    public final long sendTime;
    public final int simSlot;

    /**
     * The parameter order differs from the field names: i is the SIM slot, j is the request id,
     * and j2, j3 and j4 are the send, receive and cost times.
     */
    public TimeoutReporter(int i, long j, long j2, long j3, long j4, Context context, PhoneInfoListener listener) {
        this.callback = listener;
        this.requestId = j;
        this.simSlot = i;
        this.context = context;
        this.sendTime = j2;
        this.recvTime = j3;
        this.costTime = j4;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null helper instance throws NullPointerException here, before the callback is reached.
        PhoneInfoHelper.getInstance().getClass();
        Context context = this.context;
        // The tag is "timeout_" followed by the request id; for example, request 42 gives
        // "timeout_42".
        this.callback.getPhoneInfoFailed(1023, 0, "\u8d85\u65f6", "timeout_" + this.requestId, this.simSlot, PhoneInfoHelper.describe(context), this.sendTime, this.recvTime, this.costTime);
    }
}
