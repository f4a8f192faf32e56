/*
 * Cancellation handle that can be queried or triggered, with a nested callback that reports a
 * request's failure, its success with a possibly null result, or its cancellation.
 */
package welderex.app;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import androidx.annotation.Nullable;

public interface Cancelable {
    boolean isCancelled();

    void cancel();

    interface Callback {
        void onFailure(Key request, Exception e, DataFetcher<?> fetcher, DataSource dataSource);

        void onSuccess(Key request, @Nullable Object result, DataFetcher<?> fetcher, DataSource dataSource, Key key);

        void onCancel();
    }
}
