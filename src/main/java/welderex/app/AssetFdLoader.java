/*
 * Glide asset fetcher that loads a path inside the app's assets as an AssetFileDescriptor:
 * loadResource opens the descriptor, getDataClass reports that type, and close releases the
 * descriptor it is given.
 */
package welderex.app;

import com.bumptech.glide.load.data.AssetPathFetcher;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;

public final class AssetFdLoader extends AssetPathFetcher {
    public AssetFdLoader(AssetManager assetManager, String path) {
        super(assetManager, path);
    }

    @Override
    @NonNull
    public final Class<AssetFileDescriptor> getDataClass() {
        return AssetFileDescriptor.class;
    }

    /**
     * The cast assumes data came from loadResource; any other type throws ClassCastException.
     */
    @Override
    public final void close(Object data) throws IOException {
        ((AssetFileDescriptor) data).close();
    }

    @Override
    public final Object loadResource(AssetManager assetManager, String path) throws IOException {
        return assetManager.openFd(path);
    }
}
