package welderex.app;

import androidx.annotation.Nullable;

/**
 * Pairs an optional state with a cancel action.
 */
public final class TaskHandle {

    @Nullable
    public final TaskState state;

    public final Runnable onCancel;

    public TaskHandle(TaskStateImpl state, Runnable onCancel) {
        this.state = state;
        this.onCancel = onCancel;
    }

    /**
     * Returns the count held by the state, or {@code null} if there is no state.
     */
    public Integer getCount() {
        TaskState state = this.state;
        // The cast always holds because the only constructor accepts just TaskStateImpl.
        return state != null ? Integer.valueOf(((TaskStateImpl) state).entry.count) : null;
    }

}
