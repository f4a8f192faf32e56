/*
 * Provides a Glide DataFetcher for content URIs. loadData opens the URI through a subclass's
 * openData, stores the result in data and hands it to the callback; cleanup later passes that
 * stored value to closeData. Subclasses decide how to open and close their data type, and the
 * source is always reported as LOCAL.
 */
package welderex.app;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
   public final ContentResolver resolver;
   public final Uri uri;
   /**
    * Set by loadData and read by cleanup; stays null if opening failed, so cleanup then does
    * nothing.
    */
   public T data;

   public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
      this.resolver = contentResolver;
      this.uri = uri;
   }

   public abstract void closeData(T data) throws IOException;

   @Override
   public final void cancel() {
   }

   @Override
   public final void cleanup() {
      T current = this.data;
      if (current != null) {
         try {
            // Close errors are swallowed so cleanup never throws.
            this.closeData(current);
         } catch (IOException e) {
         }
      }

   }

   @Override
   @NonNull
   public final DataSource getDataSource() {
      return DataSource.LOCAL;
   }

   @Override
   public final void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super T> callback) {
      try {
         Object opened = this.openData(this.resolver, this.uri);
         this.data = (T)opened;
         callback.onDataReady(this.data);
      } catch (FileNotFoundException ex) {
         // Logging only happens when the tag is enabled at debug level.
         if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
            Log.d("LocalUriFetcher", "Failed to open Uri", ex);
         }

         callback.onLoadFailed(ex);
      }
   }

   public abstract Object openData(ContentResolver contentResolver, Uri uri) throws FileNotFoundException;
}
