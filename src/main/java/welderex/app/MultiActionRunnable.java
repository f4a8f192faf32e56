/*
 * Runnable that performs one of six actions on its target, chosen by kind. It can collapse a
 * toolbar's action view, call static helpers on a progress bar or a delay handler, or tell a
 * bridge's listener about a share. It can also clear and hide a view group, or drain a plugin
 * handler's pending tasks. The target is cast per kind, so the pair given to the constructor must
 * agree.
 */
package welderex.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;

import cn.telleto.android.digitize.repo.web.js.WordPageJsInterface;

import java.util.ArrayList;

@SuppressWarnings("ClassCanBeRecord")
public final class MultiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public MultiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((Toolbar) target).collapseActionView();
                break;
            case 1:
                ContentLoadingProgressBar.c((ContentLoadingProgressBar) target);
                break;
            case 2:
                DelayMetCommandHandler.b((DelayMetCommandHandler) target);
                break;
            case 3: {
                WebAppJsBridge bridge = (WebAppJsBridge) target;
                WordPageJsInterface.OnStrokePlayListener listener = bridge.strokePlayListener;
                if (listener != null) {
                    listener.onBSShare();
                }
                break;
            }
            case 4: {
                ViewGroup group = (ViewGroup) target;
                group.removeAllViews();
                group.setVisibility(View.GONE);
                break;
            }
            default:
                drain((PluginHandler) target);
                break;
        }
    }

    /**
     * Runs pending tasks from the front of the list, one at a time, until the list is empty or a
     * blocker is set. The check is repeated before each task, so a task that sets a blocker stops
     * the loop once that task finishes.
     */
    private static void drain(PluginHandler target) {
        while (true) {
            ArrayList pending = target.pending;
            if (pending.isEmpty() || target.blocker != null) {
                break;
            }
            PendingTask task = (PendingTask) pending.get(0);
            Runnable remaining = task.action;
            remaining.run();
            // A task is removed only after it has run, so a task that throws stays at the head of
            // the list.
            pending.remove(0);
        }
    }
}
