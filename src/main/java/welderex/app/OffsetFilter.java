package welderex.app;

public final class OffsetFilter extends PolicyFilter {
    public final int offset;

    public OffsetFilter(ProgressStopPolicy policy, int offset) {
        super(policy);
        this.offset = offset;
    }

    @Override
    public final boolean accepts(FlowLayoutBase item) {
        int minimum = item.getMinimum();
        // Accepts only items the parent policy accepts whose value exceeds minimum plus offset. A
        // value exactly equal is rejected.
        boolean z = super.accepts(item) && item.value > minimum + this.offset;
        return z;
    }
}
