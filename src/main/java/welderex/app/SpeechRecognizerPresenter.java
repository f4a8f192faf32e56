/*
 * Work moves as messages on one handler bound to the engine thread: the constructor queues
 * initWhat, start stores the text, path and callback and queues startWhat, and RecordTask sends
 * microphone chunks as audioWhat and ends with stateWhat STATE_RECORDED. onStateChanged turns that
 * state into onEndOfSpeech plus evaluateWhat, and any other state into onError; evaluate answers
 * with resultWhat or STATE_NO_MATCH. The handler is built with this presenter, so its state is
 * reachable through the accessors.
 */
package welderex.app;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.speech.SpeechRecognizer;

import com.welderex.framework.base.AppBaseApplication;
import com.welderex.tools.WelderexAsrTool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * The pronunciation scoring engine: records 16 kHz mono PCM from the microphone, and when the
 * recording ends scores it against the reference text with the speech engine. Every step runs as
 * a message of {@link SpeechEvalHandler} on the engine's own thread; what the user is told goes
 * to {@link #callback} on the main thread.
 */
public final class SpeechRecognizerPresenter {
    public final int initWhat = 1;
    public final int stateWhat = 2;
    public final int timeoutWhat = 3;
    public final int stopWhat = 4;
    public final int startWhat = 5;
    public final int audioWhat = 6;
    public final int cancelWhat = 7;
    public final int evaluateWhat = 8;
    public final int resultWhat = 9;
    public final int releaseWhat = 10;

    /** States posted with stateWhat: the recording ended; nothing was recognised. */
    static final int STATE_RECORDED = 3;
    static final int STATE_NO_MATCH = 7;

    public RecognitionCallback callback;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final HandlerThread handlerThread = new HandlerThread("SpeechEvaluator");
    private final SpeechEvalHandler handler;
    private int bufferSize;
    private String referenceText;
    private String audioPath;
    private byte[] audioBuffer;
    private RecordTask recordTask;
    private int frameCount;
    private AudioRecord audioRecord;

    public SpeechRecognizerPresenter(AppBaseApplication application) {
        // Started first, because getLooper gives null for a thread that is not running, and the
        // handler needs that looper.
        handlerThread.start();
        handler = new SpeechEvalHandler(this, application, handlerThread.getLooper());
        handler.sendEmptyMessage(initWhat);
    }

    /** Records the user saying referenceText into audioPath (a WAV file) and scores it. */
    public void start(String referenceText, String audioPath, RecognitionCallback callback) {
        this.callback = callback;
        this.referenceText = referenceText;
        this.audioPath = audioPath;
        handler.sendEmptyMessage(startWhat);
    }

    /** Ends the recording; the score follows. */
    public void stop() {
        handler.sendEmptyMessage(stopWhat);
    }

    public void finishEvaluation() {
        stop();
    }

    /** Run on the main thread for a state posted with stateWhat. */
    void onStateChanged(int state) {
        // Without a callback the state is dropped and no evaluateWhat is sent, so no score
        // follows.
        if (callback == null) {
            return;
        }
        if (state == STATE_RECORDED) {
            callback.onEndOfSpeech();
            // Queued rather than scored here, which keeps the scoring off the main thread this
            // method runs on.
            handler.sendEmptyMessage(evaluateWhat);
        } else {
            callback.onError(state);
        }
    }

    /** Keeps the recording in path as a WAV file and scores it against text. */
    public void evaluate(byte[] buffer, String path, String text) {
        // A null buffer becomes empty: no file is written, yet the empty audio is still scored.
        byte[] pcm = buffer == null ? new byte[0] : buffer;
        if (path != null && pcm.length > 0) {
            try (FileOutputStream out = new FileOutputStream(path)) {
                out.write(wavHeader(pcm.length));
                out.write(pcm);
            } catch (IOException e) {
                // A failed write is only logged; scoring goes on with the samples in memory.
                com.welderex.log.api.WelderexLogApi.INSTANCE.exception(getLogTag(), e);
            }
        }
        int score = WelderexAsrTool.INSTANCE.evaluate(pcm, text == null ? "" : text);
        // A negative score means no match and is posted as state STATE_NO_MATCH; otherwise
        // resultWhat carries the score in arg1 and what recognize returns in obj.
        if (score < 0) {
            handler.sendMessage(Message.obtain(handler, stateWhat, STATE_NO_MATCH));
        } else {
            handler.sendMessage(Message.obtain(handler, resultWhat, score, 0, WelderexAsrTool.INSTANCE.recognize(pcm)));
        }
    }

    /**
     * The 44-byte little-endian RIFF header for 16-bit mono PCM at 16000 Hz: byte rate 32000 is
     * 16000 × 1 channel × 2 bytes, block align is 2, and the RIFF size is 36 + data, so one second
     * (32000 bytes) gives 32036.
     */
    private static byte[] wavHeader(int dataLength) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(16000).putInt(32000)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }

    public String getLogTag() {
        return "SpeechRecognizerPresenter";
    }

    /**
     * Ready once setBufferSize has stored a size above zero; zero until then.
     */
    public boolean isReady() {
        return bufferSize > 0;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public Handler getHandler() {
        return handler;
    }

    public HandlerThread getHandlerThread() {
        return handlerThread;
    }

    public RecordTask getRecordTask() {
        return recordTask;
    }

    public void setRecordTask(RecordTask recordTask) {
        this.recordTask = recordTask;
    }

    public String getReferenceText() {
        return referenceText;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public byte[] getAudioBuffer() {
        return audioBuffer;
    }

    public void setAudioBuffer(byte[] audioBuffer) {
        this.audioBuffer = audioBuffer;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public AudioRecord getAudioRecord() {
        return audioRecord;
    }

    /**
     * Reads the microphone until stopped (or the microphone fails), handing each chunk to the
     * engine thread; then posts that the recording ended.
     */
    public final class RecordTask extends AsyncTask<Void, Void, Void> {
        /**
         * Checked by the read loop on the task's background thread; volatile makes a stopRecording
         * call from another thread visible to it.
         */
        private volatile boolean recording = true;

        public void stopRecording() {
            recording = false;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // A recorder that cannot start with this bufferSize is released and reported as
            // ERROR_AUDIO on the main thread; no end state is sent then.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                uiHandler.post(() -> {
                    if (callback != null) {
                        callback.onError(SpeechRecognizer.ERROR_AUDIO);
                    }
                });
                return null;
            }
            audioRecord.startRecording();
            uiHandler.post(new DelayedTask(SpeechRecognizerPresenter.this, 1));
            byte[] chunk = new byte[bufferSize];
            while (recording && !isCancelled()) {
                int read = audioRecord.read(chunk, 0, chunk.length);
                // A negative count is an AudioRecord error and ends the loop; a zero count sends
                // nothing.
                if (read < 0) {
                    break;
                }
                if (read > 0) {
                    // Copied down to the bytes read, since chunk is reused by the next read: 640
                    // of 1280 bytes gives a 640-byte array with arg1 640.
                    handler.sendMessage(Message.obtain(handler, audioWhat, read, 0, Arrays.copyOf(chunk, read)));
                }
            }
            audioRecord.stop();
            // Only a cancelled task skips STATE_RECORDED; a stop or a read error still sends it.
            if (!isCancelled()) {
                handler.sendMessage(Message.obtain(handler, stateWhat, STATE_RECORDED));
            }
            return null;
        }
    }
}
