/*
 * Click handler for one entry of the activity's D list, chosen by index. It may finish the
 * activity, and then it forwards the click to the entry's custom interface.
 */
package welderex.app;

import android.view.View;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

public final class ItemClickListener3 implements View.OnClickListener {
    public final ShanYanOneKeyActivity activity;
    public final int index;

    public ItemClickListener3(ShanYanOneKeyActivity shanYanOneKeyActivity, int i) {
        this.activity = shanYanOneKeyActivity;
        this.index = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ShanYanOneKeyActivity shanYanOneKeyActivity = this.activity;
        if (shanYanOneKeyActivity.D.get(this.index).isFinish()) {
            // finish() only schedules the activity to close, so the callback below still runs
            // during the same click.
            shanYanOneKeyActivity.finish();
        }
        // Each access reads D at index again, so the entry must still exist there at click time.
        if (shanYanOneKeyActivity.D.get(this.index).getShanYanCustomInterface() != null) {
            shanYanOneKeyActivity.D.get(this.index).getShanYanCustomInterface().onClick(shanYanOneKeyActivity.d, view);
        }
    }
}
