/*
 * A value type that bundles the options of one image request: lifecycle, scale, precision, four
 * dispatchers, a transition factory, interpolation, bitmap settings and three policies. equals
 * compares all fifteen options. hashCode folds the same fifteen in the same order, so equal
 * instances hash alike and can serve as map or set keys.
 */
package welderex.app

import android.graphics.Bitmap

import androidx.lifecycle.Lifecycle

import coil.size.Scale
import coil.transition.Transition

import kotlinx.coroutines.CoroutineDispatcher

/**
 * A plain class, not a data class, so it has no copy or generated toString; equality comes only
 * from the two overrides below.
 */
internal class ImageRequestOptions(
  val lifecycle: Lifecycle?,
  val scale: Scale?,
  val precision: Int,
  val interceptorDispatcher: CoroutineDispatcher?,
  val fetcherDispatcher: CoroutineDispatcher?,
  val decoderDispatcher: CoroutineDispatcher?,
  val transformationDispatcher: CoroutineDispatcher?,
  val transitionFactory: Transition.Factory?,
  val interpolation: Int,
  val bitmapConfig: Bitmap.Config?,
  val allowHardware: Boolean?,
  val allowRgb565: Boolean?,
  val memoryPolicy: Int,
  val diskPolicy: Int,
  val networkPolicy: Int
) {
  /**
   * The identity check comes first. The is-test returns false for null or any other type, and each
   * option is then compared with ==, which treats two nulls as equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is ImageRequestOptions &&
        lifecycle == other.lifecycle &&
        scale == other.scale &&
        precision == other.precision &&
        interceptorDispatcher == other.interceptorDispatcher &&
        fetcherDispatcher == other.fetcherDispatcher &&
        decoderDispatcher == other.decoderDispatcher &&
        transformationDispatcher == other.transformationDispatcher &&
        transitionFactory == other.transitionFactory &&
        interpolation == other.interpolation &&
        bitmapConfig == other.bitmapConfig &&
        allowHardware == other.allowHardware &&
        allowRgb565 == other.allowRgb565 &&
        memoryPolicy == other.memoryPolicy &&
        diskPolicy == other.diskPolicy &&
        networkPolicy == other.networkPolicy
  }

  // The Int options use 0 for an unset value
  override fun hashCode(): Int {
    // Each null option and each Int option equal to 0 adds 0, so hashCode agrees with equals. With
    // every option unset the result is 0. With only precision set it is Integer.hashCode(precision)
    // times 31^12, with Int overflow.
    var result = lifecycle?.hashCode() ?: 0
    // An option added here must also be compared in equals, or two equal objects could get
    // different hashes.
    result = 31 * result + (scale?.hashCode() ?: 0)
    result = 31 * result + (if (precision != 0) Integer.hashCode(precision) else 0)
    result = 31 * result + (interceptorDispatcher?.hashCode() ?: 0)
    result = 31 * result + (fetcherDispatcher?.hashCode() ?: 0)
    result = 31 * result + (decoderDispatcher?.hashCode() ?: 0)
    result = 31 * result + (transformationDispatcher?.hashCode() ?: 0)
    result = 31 * result + (transitionFactory?.hashCode() ?: 0)
    // Integer.hashCode returns its argument. So interpolation 2 with all other options unset gives
    // 2 × 31^6 = 1,775,007,362, which still fits in an Int.
    result = 31 * result + (if (interpolation != 0) Integer.hashCode(interpolation) else 0)
    result = 31 * result + (bitmapConfig?.hashCode() ?: 0)
    result = 31 * result + (allowHardware?.hashCode() ?: 0)
    result = 31 * result + (allowRgb565?.hashCode() ?: 0)
    result = 31 * result + (if (memoryPolicy != 0) Integer.hashCode(memoryPolicy) else 0)
    result = 31 * result + (if (diskPolicy != 0) Integer.hashCode(diskPolicy) else 0)
    // The last option is not multiplied, so networkPolicy 2 with all other options unset gives
    // exactly 2.
    result = 31 * result + (if (networkPolicy != 0) Integer.hashCode(networkPolicy) else 0)
    return result
  }
}
