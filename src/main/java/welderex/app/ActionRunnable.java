/*
 * Runs one of four fixed actions on a stored target object, chosen by the integer code given at
 * construction; the target must be of the type the chosen branch casts to, or run throws
 * ClassCastException.
 */
package welderex.app;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.room.QueryInterceptorDatabase;

import com.welderex.lib.ocr.OcrTextRecognitionDialogFragment;

public final class ActionRunnable implements Runnable {
    public final int action;
    public final Object target;

    public ActionRunnable(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0, 1 and 2 pass the target to a static method of the named class, while every
        // other code, negative ones included, treats the target as an OCR dialog fragment and
        // calls its recognizeText.
        switch (this.action) {
            case 0:
                AppCompatDelegate.b((Context) this.target);
                return;
            case 1:
                DefaultSurfaceProcessor.f((DefaultSurfaceProcessor) this.target);
                return;
            case 2:
                QueryInterceptorDatabase.p((QueryInterceptorDatabase) this.target);
                return;
            default:
                OcrTextRecognitionDialogFragment ocrTextRecognitionDialogFragment = (OcrTextRecognitionDialogFragment) this.target;
                lt1.g(ocrTextRecognitionDialogFragment, "this$0");
                ocrTextRecognitionDialogFragment.recognizeText();
                return;
        }
    }
}
