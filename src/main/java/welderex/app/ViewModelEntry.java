/*
 * Pairs a view model with a layout ID and an int-keyed sparse array of extra binding values.
 */
package welderex.app;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

import cn.telleto.android.digitize.module.base.BaseViewModel;

public final class ViewModelEntry {
    public final ViewModel viewModel;
    public final int layoutId;
    public final SparseArray bindings = new SparseArray();

    public ViewModelEntry(int layoutId, BaseViewModel baseViewModel) {
        this.layoutId = layoutId;
        this.viewModel = baseViewModel;
    }

    /**
     * Keeps the first value stored for each key: later puts for a taken key are ignored, while a
     * stored null leaves the key free.
     */
    public final void putIfAbsent(int key, Object value) {
        SparseArray sparseArray = this.bindings;
        if (sparseArray.get(key) == null) {
            sparseArray.put(key, value);
        }
    }
}
