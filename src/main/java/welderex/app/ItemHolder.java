/*
 * Declares a BaseHolder specialised to HolderItem without adding members.
 */
package welderex.app;

public final class ItemHolder extends BaseHolder<HolderItem> {
}
