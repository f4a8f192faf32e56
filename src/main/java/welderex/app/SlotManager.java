/*
 * Tracks numbered slots for Flutter method-channel calls and closes them together.
 */
package welderex.app;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public class SlotManager {
    public ArrayList slots;

    /**
     * Accepts slotNo from 0 to size, where size appends an empty slot: with two slots, 2 returns
     * null and 3 throws.
     */
    public final SlotStateReporter getSlot(MethodCall methodCall) {
        int intValue = ((Integer) methodCall.argument("slotNo")).intValue();
        if (intValue < 0 || intValue > this.slots.size()) {
            throw new RuntimeException();
        }
        if (intValue == this.slots.size()) {
            this.slots.add(intValue, null);
        }
        return (SlotStateReporter) this.slots.get(intValue);
    }

    /**
     * Each filled slot replies to the same result, then the list is reset and the call succeeds
     * with 0.
     */
    public final void closeAll(MethodCall methodCall, MethodChannel.Result result) {
        for (int i = 0; i < this.slots.size(); i++) {
            if (this.slots.get(i) != null) {
                ((SlotStateReporter) this.slots.get(i)).replyTo(result);
            }
        }
        this.slots = new ArrayList();
        result.success(0);
    }

    public MethodChannel channel;
}
