/*
 * Consumes every long click by returning true, which marks the event as handled so it goes no
 * further and nothing else happens.
 */
package welderex.app;

import android.view.View;

final public class MeaningLongClickListener implements View.OnLongClickListener {
    public MeaningLongClickListener() {
    }
    
    @Override
    final public boolean onLongClick(View view) {
        return true;
    }
}
