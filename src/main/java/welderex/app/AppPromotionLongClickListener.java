/*
 * Long-click listener that returns true for every long click, so each one counts as handled and no
 * further long-click handling runs.
 */
package welderex.app;

import android.view.View;

import com.welderex.framework.repo.operation.widget.AppPromotionPageActivity;

public final class AppPromotionLongClickListener
        implements View.OnLongClickListener {

    public AppPromotionLongClickListener() {
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = AppPromotionPageActivity.DEFAULT_VALUE;
        return true;
    }
}
