/*
 * Handles touches on the OCR screen's canvas. Two-pointer events go straight to the canvas view;
 * other events build a path in the activity's touchPoints list, in canvas coordinates. Down
 * restarts the list and move appends. Up appends the last point, then crops the canvas's scaled
 * bitmap to the path's bounding box padded by 60 px. It stores the crop on the activity, shows it
 * in the preview image and calls onBitmapCropped. While the canvas reports scaling, single-pointer
 * events return false.
 */
package welderex.app;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.welderex.lib.welderex_lib_ocr_recognition.databinding.ActivityOcrRecognitionBinding;
import com.welderex.lib.ocr.OcrRecognitionActivity;
import com.welderex.lib.ocr.widget.FullScreenCanvasView;
import com.welderex.log.api.WelderexLogApi;

import java.util.ArrayList;

public final class OcrCropTouchListener implements View.OnTouchListener {
    public final OcrRecognitionActivity activity;
    public final ActivityOcrRecognitionBinding binding;

    public OcrCropTouchListener(OcrRecognitionActivity ocrRecognitionActivity, ActivityOcrRecognitionBinding activityOcrRecognitionBinding) {
        this.activity = ocrRecognitionActivity;
        this.binding = activityOcrRecognitionBinding;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int initMarker = OcrRecognitionActivity.INIT_MARKER;
        OcrRecognitionActivity this$0 = this.activity;
        Checks.checkParameter(this$0, "");
        ActivityOcrRecognitionBinding this_with = this.binding;
        Checks.checkParameter(this_with, "$this_with");
        // The pointer count is logged under the activity's tag on every event.
        int pointerCount = motionEvent.getPointerCount();
        LogHelper.logValue("触摸点个数：", pointerCount, WelderexLogApi.INSTANCE, this$0.getLogTag());
        boolean handled = true;
        // Exactly two pointers are forwarded to the canvas view; one pointer, or three or more,
        // takes the path branch below.
        if (pointerCount == 2) {
            this_with.canvasView.onTouchEvent(motionEvent);
        } else {
            FullScreenCanvasView fullScreenCanvasView = this_with.canvasView;
            // Returning false while the canvas is scaling leaves the event unconsumed by this
            // listener.
            if (!fullScreenCanvasView.getScaling()) {
                // For example, a touch at (300, 500) on a canvas whose left/top is (20, 100)
                // records (280, 400).
                Point point = new Point((int) (motionEvent.getX() - fullScreenCanvasView.getCanvasLeft()), (int) (motionEvent.getY() - fullScreenCanvasView.getCanvasTop()));
                int action = motionEvent.getAction();
                ArrayList<Point> touchPoints = this$0.touchPoints;
                // 0, 1 and 2 are MotionEvent ACTION_DOWN, ACTION_UP and ACTION_MOVE; any other
                // action, such as cancel, leaves the list untouched.
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            touchPoints.add(point);
                        }
                    } else {
                        touchPoints.add(point);
                        // Without a scaled bitmap, the up point is still recorded but no crop is
                        // made.
                        if (this$0.getBinding().canvasView.getScaledBitmap() != null) {
                            // Crop the scaled bitmap to the bounding box of the touch path, padded by 60 px
                            int minX = Integer.MAX_VALUE;
                            int minY = Integer.MAX_VALUE;
                            int maxX = Integer.MIN_VALUE;
                            int maxY = Integer.MIN_VALUE;
                            for (Point touchPoint : touchPoints) {
                                minX = Math.min(minX, touchPoint.x);
                                minY = Math.min(minY, touchPoint.y);
                                maxX = Math.max(maxX, touchPoint.x);
                                maxY = Math.max(maxY, touchPoint.y);
                            }
                            // Left and top are padded by 60, then floored at 10. For example, minX
                            // 40 gives -20, then 0, then 10, while minX 200 gives 140.
                            int paddedLeft = minX - 60;
                            int left = Math.max(0, paddedLeft);
                            if (left < 10) {
                                left = 10;
                            }
                            int paddedTop = minY - 60;
                            int top = Math.max(0, paddedTop);
                            if (top < 10) {
                                top = 10;
                            }
                            Bitmap scaledBitmap = this$0.getBinding().canvasView.getScaledBitmap();
                            // Right and bottom are capped at the bitmap's width or height and
                            // floored at 10. For example, maxX 1000 on a 1080-wide bitmap gives
                            // min(1080, 1060) = 1060.
                            int right = Math.min(scaledBitmap != null ? scaledBitmap.getWidth() : 0, maxX + 60);
                            if (right < 10) {
                                right = 10;
                            }
                            Bitmap scaledBitmap2 = this$0.getBinding().canvasView.getScaledBitmap();
                            int bottom = Math.min(scaledBitmap2 != null ? scaledBitmap2.getHeight() : 0, maxY + 60);
                            if (bottom < 10) {
                                bottom = 10;
                            }
                            try {
                                Bitmap scaledBitmap3 = this$0.getBinding().canvasView.getScaledBitmap();
                                if (scaledBitmap3 != null) {
                                    // Width and height are at least 1, so createBitmap never gets
                                    // a zero size. A rectangle reaching past the bitmap makes
                                    // createBitmap throw IllegalArgumentException, which the catch
                                    // below receives.
                                    Bitmap croppedBitmap = Bitmap.createBitmap(scaledBitmap3, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
                                    Checks.checkExpression(croppedBitmap, "createBitmap(\n          …eAtLeast(1)\n            )");
                                    // The crop is assigned before onBitmapCropped runs, so that
                                    // callback sees the new value in croppedBitmap.
                                    this$0.croppedBitmap = croppedBitmap;
                                    this$0.getBinding().previewImage.setImageBitmap(croppedBitmap);
                                    this$0.onBitmapCropped();
                                    UnitValue unit = UnitValue.INSTANCE;
                                }
                            } catch (Throwable throwable) {
                                // Any throwable from cropping, showing the preview or the callback
                                // is handed to Results.failure and is not rethrown here.
                                Results.failure(throwable);
                            }
                        }
                    }
                } else {
                    // Down drops earlier points, so each crop covers only the stroke that began
                    // with this press.
                    touchPoints.clear();
                    touchPoints.add(point);
                }
            } else {
                handled = false;
            }
        }
        return handled;
    }
}
