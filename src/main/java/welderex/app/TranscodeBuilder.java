/*
 * Glide transition options whose equals also requires the other object to be a TranscodeBuilder,
 * while hashing is left to the parent class.
 */
package welderex.app;

import com.bumptech.glide.TransitionOptions;

public final class TranscodeBuilder<TranscodeType> extends TransitionOptions<TranscodeBuilder<TranscodeType>, TranscodeType> {
    @Override
    public final boolean equals(Object other) {
        return (other instanceof TranscodeBuilder<?>) && super.equals(other);
    }

    @SuppressWarnings("RedundantOverride")
    @Override
    public final int hashCode() {
        return super.hashCode();
    }
}
