/*
 * Interface for checking and changing whether items are selected, with getRoot returning the root
 * controller.
 */
package welderex.app;

/**
 * 选择控制器接口。
 */
public interface SelectionController {

    /** 获取根选择控制器 */
    SelectionController getRoot();

    boolean isEmpty();

    boolean isSelected(SelectableItem item);

    boolean canChangeSelection(SelectableItem item);

    void toggleSelection(SelectableItem item);

    boolean isSelectable(SelectableItem item);

    void select(SelectableItem item);
}
