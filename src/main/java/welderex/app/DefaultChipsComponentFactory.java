/*
 * Supplies the default helpers for the chips layout: a DefaultProvider anchor provider, a
 * DefaultLayoutHelper bound to the given manager, and a RandomDoubleProvider as row helper.
 */
package welderex.app;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

/**
 * 层叠布局组件工厂的默认实现。
 */
public final class DefaultChipsComponentFactory implements ChipsComponentFactory {

    @Override
    public final Provider createAnchorProvider() {
        return new DefaultProvider();
    }

    @Override
    public final LayoutHelper createLayoutHelper(ChipsLayoutManager chipsLayoutManager) {
        return new DefaultLayoutHelper(chipsLayoutManager);
    }

    @Override
    public final RowHelper createRowHelper() {
        return new RandomDoubleProvider();
    }
}
