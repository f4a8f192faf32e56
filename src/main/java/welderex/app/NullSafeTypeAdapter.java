/*
 * Wraps a Moshi JsonAdapter so that JSON null maps to Java null in both directions without
 * reaching the delegate, which then sees only non-null values.
 */
package welderex.app;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import java.io.IOException;

import javax.annotation.Nullable;

public final class NullSafeTypeAdapter<T> extends JsonAdapter<T> {
    public final JsonAdapter<T> delegate;

    public NullSafeTypeAdapter(JsonAdapter<T> delegate) {
        this.delegate = delegate;
    }

    @Override @Nullable public final T fromJson(JsonReader reader) throws IOException {
        if (reader.peek() != JsonReader.Token.NULL) {
            return delegate.fromJson(reader);
        }
        // The null token must be consumed before returning, or the reader would stay positioned on
        // it for the next read.
        reader.nextNull();
        return null;
    }

    @Override public final void toJson(JsonWriter writer, @Nullable T value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override public final String toString() {
        return delegate + ".nullSafe()";
    }
}
