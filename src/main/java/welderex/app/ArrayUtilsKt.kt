/*
 * Samples a source bit matrix through a perspective transform into a new width-by-height matrix,
 * and copies collections into arrays. applyMask works one output row at a time: it fills a float
 * buffer with pixel-centre coordinates and maps them through the transform's a-coefficients. It
 * then clamps or rejects the row's edge points and reads source bits at the mapped spots. A point
 * off the source ends the call with NotFoundException.INSTANCE. The toArray extensions iterate the
 * collection, growing or trimming the array when the iterator yields more or fewer elements than
 * size reports.
 */
package welderex.app

public const val ZERO_INT: Int = 0

/**
 * Shared zero-length array that toArray returns for empty collections, so no new array is made for
 * them.
 */
@JvmField
public val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)

public fun applyMask(
  matrix: BitMatrix,
  width: Int,
  height: Int,
  transform: PerspectiveTransform,
): BitMatrix {
  // A zero or negative size throws NotFoundException.INSTANCE before any buffer is allocated.
  if (width <= ZERO_INT || height <= ZERO_INT) {
    throw NotFoundException.INSTANCE
  }
  val outputMatrix: BitMatrix = BitMatrix(width, height)
  // Holds x,y pairs for one output row, so a width of 3 gives six floats.
  val points: FloatArray = FloatArray(width * 2)
  var y: Int = 0
  val maxY: Int = height
  while (y < maxY) {
    val iValue: Float = y + 0.5F
    val max: Int = points.size
    var x: Int = 0
    while (x < max) {
      // Index x steps by 2, so column x/2 gets its pixel centre: for width 3 the x slots become
      // 0.5, 1.5 and 2.5.
      points[x] = (x / 2) + 0.5F
      points[x + 1] = iValue
      x += 2
    }
    // Map every point through the perspective transform
    x = 0
    while (x < max) {
      val px: Float = points[x]
      val py: Float = points[x + 1]
      // Projective mapping: x' = (a11·px + a21·py + a31) / (a13·px + a23·py + a33), and y' uses
      // a12, a22 and a32 over the same denominator.
      val denominator: Float = transform.a23 * py + transform.a13 * px + transform.a33
      points[x] = (transform.a21 * py + transform.a11 * px + transform.a31) / denominator
      points[x + 1] = (transform.a22 * py + transform.a12 * px + transform.a32) / denominator
      x += 2
    }
    // Quick check to see if points transformed to something inside the image;
    // sufficient to check the endpoints
    val imageWidth: Int = matrix.width
    val imageHeight: Int = matrix.height
    var nudged: Boolean = true
    var offset: Int = 0
    // Scans from the row start and stops at the first point that needed no nudge. toInt truncates
    // toward zero, so -0.5 becomes 0 while -1.5 becomes -1. A coordinate of exactly -1 or the
    // image size is pulled to 0 or size minus one, and anything farther out throws.
    while (offset < max && nudged) {
      val px: Int = points[offset].toInt()
      val py: Int = points[offset + 1].toInt()
      if (px < -1 || px > imageWidth || py < -1 || py > imageHeight) {
        throw NotFoundException.INSTANCE
      }
      nudged = false
      if (px == -1) {
        points[offset] = 0.0F
        nudged = true
      } else if (px == imageWidth) {
        points[offset] = (imageWidth - 1).toFloat()
        nudged = true
      }
      if (py == -1) {
        points[offset + 1] = 0.0F
        nudged = true
      } else if (py == imageHeight) {
        points[offset + 1] = (imageHeight - 1).toFloat()
        nudged = true
      }
      offset += 2
    }
    nudged = true
    // Same scan backward from the row end, covering the other endpoint.
    offset = max - 2
    while (offset >= 0 && nudged) {
      val px: Int = points[offset].toInt()
      val py: Int = points[offset + 1].toInt()
      if (px < -1 || px > imageWidth || py < -1 || py > imageHeight) {
        throw NotFoundException.INSTANCE
      }
      nudged = false
      if (px == -1) {
        points[offset] = 0.0F
        nudged = true
      } else if (px == imageWidth) {
        points[offset] = (imageWidth - 1).toFloat()
        nudged = true
      }
      if (py == -1) {
        points[offset + 1] = 0.0F
        nudged = true
      } else if (py == imageHeight) {
        points[offset + 1] = (imageHeight - 1).toFloat()
        nudged = true
      }
      offset -= 2
    }
    // Interior points are not range-checked above, so an ArrayIndexOutOfBoundsException raised
    // while sampling is rethrown as NotFoundException.INSTANCE.
    try {
      val maxX: Int = points.size
      var x: Int = 0
      while (x < maxX) {
        // Black(-ish) pixel?
        if (matrix.get(points[x].toInt(), points[x + 1].toInt())) {
          // Position the bit in the mask we'll return
          outputMatrix.set(x / 2, y)
        }
        x += 2
      }
    } catch (aioobe: ArrayIndexOutOfBoundsException) {
      // Points off the image are reported as not found
      throw NotFoundException.INSTANCE
    }
    y++
  }
  return outputMatrix
}

@JvmName("toArray")
public fun Collection<Any?>.toArray(): Array<Any?> = if (size == 0) {
  EMPTY_ARRAY
}
else {
  val it = iterator()
  if (!it.hasNext()) EMPTY_ARRAY
  else {
    var i = 0
    var result = arrayOfNulls<Any?>(size)
    while (true) {
      val v = it.next()
      result[i++] = v
      if (i >= result.size) {
        if (!it.hasNext()) return result
        // When the iterator outlasts the array, it grows by half. ushr binds looser than
        // arithmetic, so i=4 gives 13 ushr 1 = 6. If overflow makes that no larger than i, the
        // size is capped at Int.MAX_VALUE - 2, and an array already that large throws
        // OutOfMemoryError.
        var newSize = i * 3 + 1 ushr 1
        if (newSize <= i) {
          if (i >= Int.Companion.MAX_VALUE - 2) throw java.lang.OutOfMemoryError()
          newSize = Int.Companion.MAX_VALUE - 2
        }
        result = result.copyOf(newSize)
      } else if (!it.hasNext()) return result.copyOf(i)
    }
  }
}

@JvmName("toArray")
public fun <T> Collection<Any?>.toArray(os: Array<T?>?): Array<T?> = if (os == null) {
  throw NullPointerException()
}
else if (size == 0) {
  if (os.isNotEmpty()) os[0] = null
  os
}
else {
  val it = iterator()
  if (!it.hasNext()) {
    if (os.isNotEmpty()) os[0] = null
    os
  }
  else {
    var i = 0
    var result: Array<T?> = if (this.size <= os.size) os else java.lang.reflect.Array.newInstance(os.javaClass.componentType, this.size) as Array<T?>
    while (true) {
      val v = it.next()
      result[i++] = v as T?
      if (i >= result.size) {
        if (!it.hasNext()) return result
        var newSize = i * 3 + 1 ushr 1
        if (newSize <= i) {
          if (i >= Int.Companion.MAX_VALUE - 2) throw java.lang.OutOfMemoryError()
          newSize = Int.Companion.MAX_VALUE - 2
        }
        result = result.copyOf(newSize)
      } else if (!it.hasNext()) {
        if (result === os) {
          os[i] = null
          return os
        }
        return result.copyOf(i)
      }
    }
  }
}
