/*
 * Runnable that defers one of five actions, chosen by kind, until it runs. Kinds 0 and 1 pass the
 * target and argument to static helpers of SurfaceRequest and WorkerWrapper. Kind 2 reports the
 * start of a stroke step to a bridge's listener. Kind 3 asks the bridge's web view to call a named
 * JavaScript method. Any other kind hands a tagged value to a plugin handler's dispatch.
 */
package welderex.app;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;
import androidx.work.impl.WorkerWrapper;

import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface;

import com.welderex.web.view.WelderexWebView;

@SuppressWarnings("ClassCanBeRecord")
public final class DispatchTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * Nothing is checked here. The casts in run must match the kind, or run throws
     * ClassCastException.
     */
    public DispatchTask2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                SurfaceRequest.b((Consumer) target, (Surface) argument);
                break;
            case 1:
                WorkerWrapper.a((WorkerWrapper) target, (WorkResultFuture) argument);
                break;
            case 2: {
                WebAppJsBridge bridge = (WebAppJsBridge) target;
                String step = (String) argument;
                WordPageJsInterface.OnStrokePlayListener listener = bridge.strokePlayListener;
                // A null listener means the step start is skipped.
                if (listener != null) {
                    listener.onSvgStepPlayStart(step);
                }
                break;
            }
            case 3: {
                JsBridgeBase bridge = (JsBridgeBase) target;
                String name = (String) argument;
                WelderexWebView webView = bridge.webView;
                // If the bridge has no web view, the JavaScript call is skipped.
                if (webView != null) {
                    webView.callJsMethod(name);
                }
                break;
            }
            // Every kind other than 0 to 3, including negative values, ends up here.
            default:
                ((PluginHandler) target).dispatch((TaggedValue) argument);
                break;
        }
    }
}
