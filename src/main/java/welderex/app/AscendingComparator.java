/*
 * Orders BitCostState values from fewest to most bits by subtracting their bit counts.
 */
package welderex.app;

import java.util.Comparator;

public final class AscendingComparator implements Comparator<BitCostState> {
    @Override
    public final int compare(BitCostState bitCostState, BitCostState bitCostState2) {
        return bitCostState.bits - bitCostState2.bits;
    }
}
