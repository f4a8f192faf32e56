package welderex.app;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

/**
 * A single typed option identified by a string key.
 *
 * @param <T> The type of the property the option represents
 */
public final class Option<T> {

  /**
   * Equality and hashing use only the key, so this value plays no part in either.
   */
  public final T value;
  public final String key;
  public final CacheKeyUpdater<T> updater;
  public volatile byte[] cachedKeyBytes;

  /**
   * The value may be null here, but of() requires a non-null value.
   */
  public Option(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
    // TextUtils.isEmpty also returns true for null, so both a null and an empty key are rejected.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  /**
   * Returns a new non null {@link Option} for the given value.
   *
   * @param value The value the option represents.
   * @param key A string uniquely identifying the option.
   * @param <T> The type of evaluated object.
   */
  @NonNull
  public static <T> Option<T> of(@NonNull T value, @NonNull String key) {
    // This unchecked cast holds because the no-op updater never reads the value, whatever its
    // type.
    return new Option<>(key, value, (CacheKeyUpdater<T>) NO_OP_UPDATER );
  }

  /**
   * Leaves the digest unchanged, so only the key bytes (if the caller adds them) affect a cache
   * key.
   */
  public static final CacheKeyUpdater<Object> NO_OP_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(
            @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  @Override
  public boolean equals(Object o) {
    // Two options with the same key are equal even when their values or updaters differ.
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    // Only the key is printed; the value never appears.
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /**
   * Updates a digest with an option's key and value.
   *
   * @param <T> The type of the value.
   */
  public interface CacheKeyUpdater<T> {
    /**
     * Updates the digest with the key.
     *
     * @param keyBytes The bytes identifying the key.
     * @param value The value of this option.
     * @param messageDigest The digest to update.
     */
    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }
}
