/*
 * Model loader contract: handles says whether a model is accepted, and buildLoadData returns the
 * cache key and data fetcher for a given size and options, or null. LoadData bundles the key, an
 * empty alternate-key list and the fetcher.
 */
package welderex.app;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

public interface ModelLoader<Model, Data> {
    boolean handles(@NonNull Model model);

    @Nullable
    LoadData<Data> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options);

    public static final class LoadData<Data> {
        public final Key key;
        public final List<Key> alternateKeys;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull Key key, @NonNull DataFetcher<Data> fetcher) {
            List<Key> emptyList = Collections.emptyList();

            // A null key or fetcher fails here through Preconditions.checkNotNull, before any
            // field that depends on it is stored.
            Preconditions.checkNotNull(key);
            this.key = key;
            Preconditions.checkNotNull(emptyList);
            this.alternateKeys = emptyList;
            Preconditions.checkNotNull(fetcher);
            this.fetcher = fetcher;
        }

        public LoadData() {
            throw null;
        }
    }
}
