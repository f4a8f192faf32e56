/*
 * Narrows RectFilter: a layout passes only if the parent accepts it and its value is above
 * getMin() plus minOffset; with min 10 and offset 5, the value must be above 15.
 */
package welderex.app;

public final class MinDistanceFilter extends RectFilter {

    public final int minOffset;

    public MinDistanceFilter(RectRowAdjuster rectRowAdjuster, int minOffset) {
        super(rectRowAdjuster);
        this.minOffset = minOffset;
    }

    @Override
    public final boolean accept(FlowLayoutBase flowLayoutBase) {
        int min = flowLayoutBase.getMin();
        boolean accepted = super.accept(flowLayoutBase) && flowLayoutBase.value > min + minOffset;
        return accepted;
    }
}
