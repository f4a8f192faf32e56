package welderex.app;

import java.util.LinkedList;

/**
 * Receives the items of a flow layout as a linked list.
 */
public interface ItemsCallback {
    void onItems(FlowLayoutBase flowLayoutBase, LinkedList linkedList);
}
