/*
 * A chips-layout placer whose addView inserts each view at child index 0, in front of the
 * manager's existing children.
 */
package welderex.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.layouter.placer.AbstractPlacer;

public final class ViewAddingAdapter extends AbstractPlacer {

    public ViewAddingAdapter(RecyclerView.LayoutManager manager) {
        super(manager);
    }

    /** 将视图添加到最前面 */
    @Override
    public final void addView(View view) {
        layoutManager.addView(view, 0);
    }
}
