// Stand-in for ChipsLayoutManager's AbstractPlacer (com.beloo.widget:ChipsLayoutManager), which no
// registry serves: places a laid-out view into its layout manager.
package com.beloo.widget.chipslayoutmanager.layouter.placer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractPlacer {
    protected final RecyclerView.LayoutManager layoutManager;

    public AbstractPlacer(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void addView(View view);
}
