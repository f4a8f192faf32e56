/*
 * Runnable whose kind selects one of four jobs, with target and argument typed by that kind. Kind
 * 0 is a call on a ViewTransition with an array of views, kind 1 sets up a login title bar, and
 * kind 2 clears and hides a container. Any other kind completes a frame in a TaskQueue and
 * redispatches. Wrong types for the chosen kind cause ClassCastException at run time.
 */
package welderex.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.ViewTransition;

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.reflect.KProperty;

public final class ViewTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int i = 1;
        switch (kind) {
            case 0:
                ViewTransition.a((ViewTransition) this.target, (View[]) this.argument);
                return;
            case 1: {
                View findViewById = (ViewGroup) this.target;
                String title = (String) this.argument;
                KProperty<Object>[] loginProperties = LoginManager.LoginActions.properties;
                Intrinsics.g(findViewById, "$this_apply");
                TextView textView = (TextView) findViewById.findViewById(R.id.tv_title);
                // A null or empty title shows an empty string; any other title is shown as is.
                textView.setText((title != null && title.length() != 0 ? 0 : 1) != 0 ? "" : title);
                ((ImageView) findViewById.findViewById(R.id.iv_back)).setImageResource(R.drawable.account_ic_title_close);
                View frameLayout = findViewById.findViewById(R.id.fl_other_login_root);
                Intrinsics.f(frameLayout, "findViewById<FrameLayout\u2026R.id.fl_other_login_root)");
                AppUiKt.setVisible(frameLayout, true);
                View textView2 = findViewById.findViewById(R.id.tv_switch_mobile_bind);
                Intrinsics.f(textView2, "findViewById<TextView>(R.id.tv_switch_mobile_bind)");
                AppUiKt.setVisible(textView2, false);
                return;
            }
            case 2: {
                ViewGroup viewGroup = (ViewGroup) this.target;
                View view = (View) this.argument;
                KProperty<Object>[] containerProperties = ViewContainerHelper.Holder.properties;
                viewGroup.removeAllViews();
                // 8 is View.GONE, so the container takes no layout space. The argument view, when
                // present, is hidden the same way.
                viewGroup.setVisibility(8);
                if (view != null) {
                    view.setVisibility(8);
                    return;
                }
                return;
            }
            default:

                TaskQueue queue = (TaskQueue) this.target;
                FrameHolder holder = (FrameHolder) this.argument;
                // The move from pending to completed and the redispatch all happen while holding
                // the queue's monitor, so other code synchronizing on the queue cannot interleave.
                synchronized (queue) {
                    // The copy is taken before holder is added, so the loop below redispatches
                    // only frames completed earlier and holder is dispatched once.
                    HashSet hashSet = new HashSet(queue.completed);
                    queue.pending.remove(holder);
                    queue.completed.add(holder);
                    TaskHandle taskHandle = holder.handle;
                    if (taskHandle != null) {
                        TaskState state = taskHandle.state;
                        // i stays 1 only when the handle, its state and the delegate's
                        // isRetained() all report retained. A missing handle or state counts as
                        // not retained.
                        if (!(state != null && ((DefaultTaskState) state).delegate.isRetained())) {
                            i = 0;
                        }
                    } else {
                        i = 0;
                    }
                    // Drop the id mapping unless the task state is retained
                    if (i == 0) {
                        TaskHandle taskHandle2 = holder.handle;
                        // The getCount() value is the key in tasksById, and a null key is skipped.
                        if ((taskHandle2 != null ? taskHandle2.getCount() : null) != null) {
                            HashMap hashMap = queue.tasksById;
                            TaskHandle taskHandle3 = holder.handle;
                            hashMap.remove(taskHandle3 != null ? taskHandle3.getCount() : null);
                        }
                    }
                    // holder is dispatched first, then each earlier completed frame in the
                    // snapshot's iteration order, which HashSet leaves unspecified.
                    queue.dispatch(holder);
                    for (FrameHolder frameHolder : (HashSet<FrameHolder>) hashSet) {
                        queue.dispatch(frameHolder);
                    }
                }
                return;
        }
    }
}
