/*
 * Decodes camera preview frames into barcode results on a decode thread, and reports each outcome
 * back through resultHandler. A zxing_decode message carries a PreviewFrame. buildLuminanceSource
 * rotates and crops that frame, and the decoder's reader then tries to decode it. Success, failure
 * and the possible result points go to resultHandler, and a PreviewRequest is then posted to the
 * camera's handler, so decoding runs one frame at a time. A preview failure only reaches
 * decodeHandler while running is true; that check and the send happen together under lock, and the
 * handler then requests a new preview the same way.
 */
package welderex.app;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import java.util.ArrayList;

/**
 * 条码解码处理器。
 * 将预览帧交给解码器进行条码识别，
 * 然后将结果或失败消息通过 resultHandler 发回。
 */
public final class BarcodeDecodeHandler {

    /** 相机实例引用 */
    public final CameraSession cameraPreview;

    /** 条码解码器 */
    public ListenerRegistry decoder;
    /** 结果/状态消息回调 Handler */
    public final Handler resultHandler;
    /** 解码裁剪区域 */
    public Rect cropRect;
    /** 解码线程 */
    public HandlerThread decodeThread;
    /** 解码线程上的 Handler */
    public Handler decodeHandler;
    /** 是否正在运行 */
    public boolean running = false;
    /** 线程同步锁 */
    public final Object lock = new Object();

    /** 预览回调：预览出错时通知解码线程 */
    public final PreviewListener previewCallback = new PreviewListener() {
        @Override
        public void onPreviewFailed() {
            // Checking running and sending under the same lock keeps this from posting to
            // decodeHandler while another holder of lock is changing running.
            synchronized (lock) {
                if (running) {
                    decodeHandler.obtainMessage(R.id.zxing_preview_failed).sendToTarget();
                }
            }
        }
    };

    /** 解码线程消息回调：处理解码请求和预览失败 */
    public final Handler.Callback decodeCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            // 处理解码请求
            if (message.what == R.id.zxing_decode) {
                PreviewFrame decodeRequest = (PreviewFrame) message.obj;
                long start = System.currentTimeMillis();
                DecodeResult rawResult = null;
                // 根据角度裁剪出合适的 LuminanceSource
                decodeRequest.cropRect = cropRect;
                CroppedLuminanceSource sourceData = buildLuminanceSource(decodeRequest.data, decodeRequest.dataWidth,
                        decodeRequest.dataHeight, decodeRequest.rotation, decodeRequest.cropRect);
                if (sourceData != null) {
                    // 尝试解码条码
                    ListenerRegistry reader = decoder;
                    DefaultBinarizer bitmap = reader.createReader(sourceData);
                    Reader laserDecoder = reader.source;
                    // 清空可能结果点的记录
                    reader.listeners.clear();
                    try {
                        if (laserDecoder instanceof MultiFormatBarcodeReader) {
                            MultiFormatBarcodeReader mfReader = (MultiFormatBarcodeReader) laserDecoder;
                            // 尚未配置 readers 时以空提示初始化
                            if (mfReader.readers == null) {
                                // A MultiFormatBarcodeReader whose readers are still null is given
                                // null hints first, so decodeInternal has readers to work with.
                                mfReader.setHints(null);
                            }
                            rawResult = mfReader.decodeInternal(bitmap);
                        } else {
                            rawResult = laserDecoder.decode(bitmap);
                        }
                    } catch (Exception exception) {
                        // 解码异常忽略，rawResult 保持为 null
                    } finally {
                        laserDecoder.reset();
                    }
                }
                Handler handler = resultHandler;
                // 解码成功，回调消息
                if (rawResult != null) {
                    long end = System.currentTimeMillis();
                    Log.d("vn0", "Found barcode in " + (end - start) + " ms");
                    if (handler != null) {
                        // The success message wraps the result together with the source frame, and
                        // an empty Bundle is attached as its data.
                        Message message2 = Message.obtain(handler, R.id.zxing_decode_succeeded, new ScanResult(rawResult, decodeRequest));
                        message2.setData(new Bundle());
                        message2.sendToTarget();
                    }
                } else if (handler != null) {
                    // 解码失败，回调消息
                    Message.obtain(handler, R.id.zxing_decode_failed).sendToTarget();
                }
                if (handler != null) {
                    // 发送可能的结果点
                    Message.obtain(handler, R.id.zxing_possible_result_points, new ArrayList(decoder.listeners)).sendToTarget();
                }
                // 本次解码完成，请求下一帧
                CameraSession cameraPreview = BarcodeDecodeHandler.this.cameraPreview;
                // Posting the next preview request only after reporting is what keeps one frame in
                // flight; a decode that ends with no result still asks for a new frame.
                cameraPreview.handler.post(new PreviewRequest(cameraPreview, previewCallback));
            } else if (message.what == R.id.zxing_preview_failed) {
                // 预览失败，重新请求预览
                CameraSession cameraPreview2 = cameraPreview;
                cameraPreview2.handler.post(new PreviewRequest(cameraPreview2, previewCallback));
            }
            return true;
        }
    };

    /**
     * 构造函数
     * @param cameraPreview 相机实例
     * @param decoder 条码解码器
     * @param resultHandler 结果回调 Handler
     */
    public BarcodeDecodeHandler(CameraSession cameraPreview, ListenerRegistry decoder, Handler resultHandler) {
        // The constructor calls ThreadUtil.checkMainThread before storing the camera, decoder and
        // result handler.
        ThreadUtil.checkMainThread();
        this.cameraPreview = cameraPreview;
        this.decoder = decoder;
        this.resultHandler = resultHandler;
    }

    /**
     * 根据预览帧的原始数据和旋转角度构建裁剪后的灰度源，未设置裁剪区域时返回 null
     */
    private CroppedLuminanceSource buildLuminanceSource(byte[] data, int width, int height, int rotationDegrees, Rect crop) {
        if (crop == null) {
            return null;
        }
        byte[] rotatedData = data;
        // 处理屏幕旋转角度，转换为正确朝向的数据
        switch (rotationDegrees) {
            // For 90 degrees, each source column is copied bottom to top into one output row. With
            // width 2 and height 3, the output starts with data[4], data[2], data[0], then
            // data[5]: 2 rows of length 3.
            case 90:
                rotatedData = new byte[width * height];
                int index = 0;
                for (int x = 0; x < width; x++) {
                    for (int y = height - 1; y >= 0; y--) {
                        rotatedData[index++] = data[y * width + x];
                    }
                }
                break;
            case 180:
                rotatedData = new byte[width * height];
                int sourceIndex = 0;
                // For 180 degrees, the first width*height bytes are copied in reverse order.
                for (int i = rotatedData.length - 1; i >= 0; i--) {
                    rotatedData[sourceIndex++] = data[i];
                }
                break;
            case 270:
                rotatedData = new byte[width * height];
                // This is the same column walk as the 90-degree case, but it fills the output from
                // the end backwards, which gives the 270-degree turn.
                int index2 = rotatedData.length - 1;
                for (int x2 = 0; x2 < width; x2++) {
                    for (int y2 = height - 1; y2 >= 0; y2--) {
                        rotatedData[index2--] = data[y2 * width + x2];
                    }
                }
                break;
            // Any other angle, 0 included, uses the original array unchanged and does not copy it.
            default:
                break;
        }
        // 旋转 90/270 度时宽高互换
        if (rotationDegrees % 180 != 0) {
            // After a 90 or 270 degree turn, rows have length height, so width and height are
            // passed swapped; the crop is applied in the rotated coordinates.
            return new CroppedLuminanceSource(rotatedData, height, width, crop.left, crop.top, crop.width(), crop.height());
        }
        return new CroppedLuminanceSource(rotatedData, width, height, crop.left, crop.top, crop.width(), crop.height());
    }
}
