// Stand-in for com.huawei.hiai.asr.AsrRecognizer of Huawei HiAI speech recognition, which no package registry serves.
// Recognition needs Huawei's HiAI engine, which this stand-in has not: each session reports an
// error to the listener at once.
package com.huawei.hiai.asr;

import android.content.Context;
import android.content.Intent;

/** A speech recognizer. */
public class AsrRecognizer {
    /** This stand-in's error code: the recognition engine is not available. */
    private static final int ERROR_ENGINE_UNAVAILABLE = -1;

    private AsrListener listener;

    private AsrRecognizer() {
    }

    public static AsrRecognizer createAsrRecognizer(Context context) {
        return new AsrRecognizer();
    }

    public void init(Intent params, AsrListener listener) {
        this.listener = listener;
    }

    public void startListening(Intent params) {
        if (listener != null) {
            listener.onError(ERROR_ENGINE_UNAVAILABLE);
        }
    }

    /** No session runs, so there is nothing to stop. */
    public void stopListening() {
    }

    /** No session runs, so there is nothing to cancel. */
    public void cancel() {
    }

    public void destroy() {
        listener = null;
    }
}
