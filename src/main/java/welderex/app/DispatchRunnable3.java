/*
 * Runnable that picks an action by kind when it runs. Kind 0 passes a step string to a bridge's
 * stroke-play listener as a completed step-back. Any other kind gives a tagged value to a plugin
 * handler's process method.
 */
package welderex.app;

import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface;

public final class DispatchRunnable3 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The target and argument are only cast inside run, according to kind. A mismatched pair
     * therefore fails with ClassCastException when the runnable executes, not when it is built.
     */
    public DispatchRunnable3(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WebAppJsBridge bridge = (WebAppJsBridge) target;
                String step = (String) argument;
                WordPageJsInterface.OnStrokePlayListener listener = bridge.strokePlayListener;
                // A bridge with no stroke-play listener ignores the event.
                if (listener != null) {
                    listener.onSvgStepBackComplete(step);
                }
                break;
            }
            default:
                ((PluginHandler) target).process((TaggedValue) argument);
                break;
        }
    }
}
