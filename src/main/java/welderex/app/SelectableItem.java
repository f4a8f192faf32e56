package welderex.app;

/** An item a SelectionController selects. */
public interface SelectableItem {
}
