package welderex.app;

/**
 * Once the layout reaches its end index, stays stopped.
 */
public final class ProgressStopPolicy implements StopPolicy {

    public boolean stopped;

    @Override
    public final boolean shouldStop(final FlowLayoutBase flowLayout) {
        // Once true, stopped never resets, even if the index moves back.
        stopped = stopped || flowLayout.lastVisibleIndex >= flowLayout.getEndIndex();
        return stopped;
    }
}
