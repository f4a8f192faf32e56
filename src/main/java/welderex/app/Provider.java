package welderex.app;

/**
 * Supplies list items by index.
 */
public interface Provider {
    /**
     * The meaning and valid range of the index are left to each implementation.
     */
    ListItem getItem(int i);
}
