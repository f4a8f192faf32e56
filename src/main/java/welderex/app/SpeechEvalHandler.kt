/*
 * Runs the speech evaluation engine's work on the given looper, picking a branch by comparing
 * msg.what with the codes the engine holds. The steps are init, start, audio chunks, then stop or
 * timeout, evaluate, result, and finally cancel or release. All state (audio buffer, frame count,
 * record task, audio path, reference text) lives in the engine and is read and written here.
 * State, volume and result updates are posted to the engine's UI handler rather than applied on
 * this looper.
 */
package welderex.app

import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.os.Message

import com.welderex.asr.api.WelderexAppSpeechApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi
import com.welderex.tools.WelderexAsrTool

class SpeechEvalHandler(
    val engine: SpeechRecognizerPresenter,
    application: AppBaseApplication,
    looper: Looper
) : Handler(looper) {

    /**
     * Used only in the init log line.
     */
    val context: Context = application

    override fun handleMessage(msg: Message) {
        when {
            msg.what == engine.initWhat -> {
                WelderexLogApi.nLog("[示例语音评测][引擎初始化][context=$context]")
                val startTime = System.currentTimeMillis()
                val deviceId = WelderexAppEnvApi.clientId
                // The minimum capture buffer for 16 kHz mono 16-bit PCM is handed to the engine.
                engine.setBufferSize(
                    AudioRecord.getMinBufferSize(
                        16000,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT
                    )
                )
                // The time part is the milliseconds spent since startTime.
                WelderexLogApi.nLog(engine.getLogTag() + "->onSpeechEvaluatorInit() end initStatus=" + engine.isReady() + " context=" + context + " deviceId=" + deviceId + " time=" + (System.currentTimeMillis() - startTime))
            }

            msg.what == engine.stateWhat -> {
                // The payload must be a boxed Int; it is forwarded to the UI handler together with
                // the fixed value 1.
                val stateValue = msg.obj as Int
                engine.getUiHandler().post(StateUpdater(engine, stateValue, 1))
            }

            msg.what == engine.timeoutWhat -> {
                // Reached 10 seconds after a start unless a stop removed the pending timeout
                // first.
                engine.finishEvaluation()
            }

            msg.what == engine.stopWhat -> {
                // Stop, start, cancel and release are all ignored until the engine reports it is
                // ready.
                if (!engine.isReady()) {
                    return
                }
                WelderexLogApi.nLog("[示例语音评测][结束录音]")
                // The pending timeout is dropped so that finishEvaluation does not also fire after
                // a manual stop.
                engine.getHandler()?.removeMessages(engine.timeoutWhat)
                // With no record task, state 3 is sent back as a stateWhat message and not posted
                // straight to the UI.
                if (engine.getRecordTask() == null) {
                    engine.getHandler()
                        ?.sendMessage(Message.obtain(engine.getHandler(), engine.stateWhat, 3))
                }
                if (engine.getRecordTask() != null) {
                    engine.getRecordTask()?.stopRecording()
                }
            }

            msg.what == engine.startWhat -> {
                WelderexLogApi.nLog("[示例语音评测][开始录音] initStatus=" + engine.isReady())
                if (!engine.isReady()) {
                    return
                }
                // Without reference text there is nothing to score against, so state 5 is reported
                // and no recording starts.
                if (engine.getReferenceText().isNullOrEmpty()) {
                    engine.getHandler()
                        ?.sendMessage(Message.obtain(engine.getHandler(), engine.stateWhat, 5))
                    return
                }
                if (engine.getAudioPath().isNullOrEmpty()) {
                    // Falls back to ase.wav in the "audio/" storage folder.
                    engine.setAudioPath(WelderexAppFileApi.getFileStoragePath("audio/") + "ase.wav")
                }
                // The buffer must be non-null for the audio branch to append to it; a null buffer
                // would leave every appended chunk discarded.
                engine.setAudioBuffer(ByteArray(0))
                // A still-running recording is stopped and cancelled before a new task is created,
                // so only one task records at a time.
                if (engine.getRecordTask()?.status == AsyncTask.Status.RUNNING) {
                    engine.getRecordTask()?.stopRecording()
                    engine.getRecordTask()?.cancel(true)
                    engine.setRecordTask(null)
                }
                // Schedules the 10000 ms timeout handled by the timeoutWhat branch.
                engine.getHandler()?.sendEmptyMessageDelayed(engine.timeoutWhat, 10000L)
                engine.setRecordTask(engine.RecordTask())
                engine.getRecordTask()?.execute()
            }

            msg.what == engine.audioWhat -> {
                if (msg.obj == null) {
                    return
                }
                val audioData = msg.obj as ByteArray
                val oldBuffer = engine.getAudioBuffer()
                var newBuffer: ByteArray? = null
                // Each chunk is appended by copying into a new array, so 3200 buffered bytes plus
                // a 640-byte chunk give 3840; if the old buffer is null, the buffer stays null.
                if (oldBuffer != null) {
                    newBuffer = ByteArray(oldBuffer.size + audioData.size)
                    System.arraycopy(oldBuffer, 0, newBuffer, 0, oldBuffer.size)
                    System.arraycopy(audioData, 0, newBuffer, oldBuffer.size, audioData.size)
                }
                engine.setAudioBuffer(newBuffer)
                // The count is tested before it is incremented, so chunks 1, 4, 7 and so on
                // (counts 0, 3, 6) trigger a volume update.
                var frameCount = engine.getFrameCount()
                engine.setFrameCount(frameCount + 1)
                // only every third chunk updates the volume display
                if (frameCount % 3 == 0) {
                    // arg1 carries the chunk length that is passed to the volume calculation.
                    val audioLength = msg.arg1
                    val result = WelderexAppSpeechApi.calculateVolume(audioData, audioLength)
                    engine.getUiHandler().post(VolumeChangeTask(engine, result))
                }
            }

            msg.what == engine.cancelWhat -> {
                if (!engine.isReady()) {
                    return
                }
                WelderexLogApi.nLog("[示例语音评测][评测取消]")
                // Cancelling stops and drops any running task, stops an initialized recorder, and
                // clears every pending message on both handlers, including the timeout.
                if (engine.getRecordTask()?.status == AsyncTask.Status.RUNNING) {
                    engine.getRecordTask()?.stopRecording()
                    engine.getRecordTask()?.cancel(true)
                    engine.setRecordTask(null)
                }
                if (engine.getAudioRecord() != null) {
                    if (engine.getAudioRecord()?.state == AudioRecord.STATE_INITIALIZED) {
                        engine.getAudioRecord()?.stop()
                    }
                }
                engine.getUiHandler().removeCallbacksAndMessages(null)
                engine.getHandler()?.removeCallbacksAndMessages(null)
            }

            msg.what == engine.evaluateWhat -> {
                // Scores all audio gathered since the last start against the reference text, using
                // the current audio path.
                engine.evaluate(
                    engine.getAudioBuffer(),
                    engine.getAudioPath(),
                    engine.getReferenceText()
                )
            }

            msg.what == engine.resultWhat -> {
                // obj holds the result text, which may be null, and arg1 holds the score.
                val resultText = msg.obj as String?
                val score = msg.arg1
                engine.getUiHandler().post(SpeechResultPoster(engine, resultText, score))
            }

            msg.what == engine.releaseWhat -> {
                if (!engine.isReady()) {
                    return
                }
                WelderexLogApi.nLog("[示例语音评测][引擎释放]")
                // Releasing frees an initialized recorder, clears both handler queues, quits the
                // engine's handler thread and then releases the ASR engine.
                if (engine.getAudioRecord() != null) {
                    if (engine.getAudioRecord()?.state == AudioRecord.STATE_INITIALIZED) {
                        engine.getAudioRecord()?.release()
                    }
                }
                engine.getUiHandler().removeCallbacksAndMessages(null)
                engine.getHandler()?.removeCallbacksAndMessages(null)
                engine.getHandlerThread()?.quit()
                WelderexAsrTool.releaseAsrEngine()
            }

            else -> {
                // Codes that match no branch are only logged.
                WelderexLogApi.error(engine.getLogTag(), "handleMessage default")
            }
        }
    }

    companion object {
        const val NO_WHAT = 0
    }
}
