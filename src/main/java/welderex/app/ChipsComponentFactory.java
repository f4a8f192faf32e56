package welderex.app;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;

/**
 * 层叠布局组件工厂接口，用于构建布局辅助组件。
 *
 * 实现类：
 * - DefaultChipsComponentFactory（默认实现）
 */
public interface ChipsComponentFactory {

    /**
     * 创建行辅助器。
     *
     * @return 行辅助器实例
     */
    RowHelper createRowHelper();

    /**
     * 创建布局辅助器。
     *
     * @param chipsLayoutManager 层叠布局管理器实例
     * @return 布局辅助器实例
     */
    LayoutHelper createLayoutHelper(ChipsLayoutManager chipsLayoutManager);

    /**
     * 创建提供者。
     *
     * @return 提供者实例 Provider
     */
    Provider createAnchorProvider();
}
