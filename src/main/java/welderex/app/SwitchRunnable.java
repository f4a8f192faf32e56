/*
 * Runnable that selects one of three actions by kind and casts target and argument to match. Kinds
 * 0 and 1 forward the pair to static helpers on SurfaceProcessorWithExecutor and
 * WindowAreaControllerImpl.RearDisplaySessionConsumer. Every other kind updates a loading dialog's
 * message.
 */
package welderex.app;

import android.widget.TextView;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.window.area.WindowAreaControllerImpl;
import androidx.window.area.WindowAreaSession;

import com.welderex.framework.ui.dialog.BaseLoadingDialog;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.kind){
            case 0:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) target, (SurfaceOutput) argument);
                break;
            case 1:
                WindowAreaControllerImpl.RearDisplaySessionConsumer.a((WindowAreaControllerImpl.RearDisplaySessionConsumer) target, (WindowAreaSession) argument);
                break;
            // Any kind besides 0 and 1 lands here, so target must be a BaseLoadingDialog and
            // argument a String, or the casts throw ClassCastException.
            default:
                BaseLoadingDialog baseLoadingDialog = (BaseLoadingDialog) target;
                String message = (String) argument;
                NullChecks.checkParameterNotNull(baseLoadingDialog, "this$0");
                NullChecks.checkParameterNotNull(message, "$message");
                TextView textView = baseLoadingDialog.messageView;
                // The text view may be null, in which case the message is dropped.
                if (textView != null) {
                    textView.setText(message);
                    break;
                }
                break;
        }
    }
}
