/*
 * Creates three DelayedTarget items and sets each one's delay from its position in the array given
 * to prepareItems, which may hold any number of items.
 */
package welderex.app;

public final class StaggeredDelaySetter extends StaggerBase {
    // Gives the items delays of 200, 400, 600, ... in order.
    @Override
    public final void prepareItems(StaggerItem... targets) {
        for (int i = 0; i < targets.length; i++) {
            targets[i].delay = (i + 1) * 200;
        }
    }

    @Override
    public final StaggerItem[] createItems() {
        return new StaggerItem[] {
                new DelayedTarget(),
                new DelayedTarget(),
                new DelayedTarget(),
        };
    }
}
