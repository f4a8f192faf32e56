/*
 * Provides static helpers for a duration-based vectorized animation spec. The infinite check and
 * the value lookup delegate to SpecInfiniteCheck and SpecValueResolver. Durations are computed
 * directly from the spec's delay and duration.
 */
package welderex.app

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec

class VectorizedAnimationHelper<V : AnimationVector?> {
    companion object {
        @JvmStatic
        fun isInfiniteSpec(spec: VectorizedDurationBasedAnimationSpec<*>): Boolean {
            return SpecInfiniteCheck.isInfinite(spec)
        }

        @JvmStatic
        fun getValueFromNanos(spec: VectorizedDurationBasedAnimationSpec<*>, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
            return SpecValueResolver.resolve(spec, initialValue, targetValue, initialVelocity)
        }

        @JvmStatic
        fun getTotalDurationNanos(spec: VectorizedDurationBasedAnimationSpec<*>, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
            // Converts milliseconds to nanoseconds: a delay of 100 and a duration of 300 give 400
            // × 1,000,000 = 400,000,000 ns. The vector arguments are not read.
            return (spec.delayMillis + spec.durationMillis) * 1000000L
        }

        @JvmStatic
        fun getDurationNanos(spec: VectorizedDurationBasedAnimationSpec<*>, initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
            // Returns the same value as the total, delay included.
            return getTotalDurationNanos(spec, initialValue, targetValue, initialVelocity)
        }
    }
}
