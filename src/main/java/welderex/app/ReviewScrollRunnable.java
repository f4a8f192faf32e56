/*
 * A Runnable that performs one of four actions, chosen by kind. Kind 0 shuts down an
 * ExecutorService. Kinds 1 and 2 pass the target to SurfaceProcessorNode.b and
 * QueryInterceptorStatement.f. Any other value smoothly scrolls a ReviewStudyActivity's review
 * list to the study state's current index. target must have the type its kind expects, because
 * each case casts it.
 */
package welderex.app;

import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.QueryInterceptorStatement;

import cn.telleto.android.digitize.module.lesson.ui.ReviewStudyActivity;
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R;

import java.util.concurrent.ExecutorService;

public final class ReviewScrollRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ReviewScrollRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public final void run() {
        int x = this.kind;
        Object obj = this.target;
        switch (x) {
            case 0:
                ((ExecutorService) obj).shutdown();
                return;
            case 1:
                SurfaceProcessorNode.b((SurfaceProcessorNode) obj);
                return;
            case 2:
                QueryInterceptorStatement.f((QueryInterceptorStatement) obj);
                return;
            default:
                ReviewStudyActivity this$0 = (ReviewStudyActivity) obj;
                NullChecks.checkParameter(this$0, "this$0");
                ((RecyclerView) this$0._$_findCachedViewById(R.id.rv_review_show_list)).smoothScrollToPosition(this$0.getStudyState().currentIndex);
                return;
        }
    }
}
