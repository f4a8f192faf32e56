package welderex.app;

import androidx.annotation.Nullable;

public interface Cancelable {
    boolean isCancelled();

    void cancel();

    /**
     * These callbacks report how a load ended. On success the result may be null.
     */
    interface Callback {
        void onFailure(CacheKey request, Exception e, DataLoader<?> fetcher, DataOrigin dataSource);

        void onSuccess(CacheKey request, @Nullable Object result, DataLoader<?> fetcher, DataOrigin dataSource, CacheKey key);

        void onCancel();
    }
}
