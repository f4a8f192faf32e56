package welderex.app

import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import kotlin.math.abs

/**
 * Finds up to eight corner points with two run-length passes over a BitMatrix; each pass
 * contributes four of them.
 */
object PatternScanner {

    // Slots of the eight-point result filled by each pass
    @JvmField
    val firstPassIndices = intArrayOf(0, 4, 1, 5)
    @JvmField
    val secondPassIndices = intArrayOf(6, 2, 7, 3)

    // Run-width ratios searched for in the first pass
    @JvmField
    val firstPassRatios = intArrayOf(8, 1, 1, 1, 1, 1, 1, 3)
    // Run-width ratios searched for in the second pass
    @JvmField
    val secondPassRatios = intArrayOf(7, 1, 1, 3, 1, 1, 1, 2, 1)

    @JvmStatic
    fun detectPatternGroups(matrix: BitMatrix): ArrayList<Array<ResultPoint?>> {
        val patternGroups = ArrayList<Array<ResultPoint?>>()
        val height = matrix.height
        val width = matrix.width

        if (height <= 0) return patternGroups

        // Slots 0, 4, 1, 5 take the first pass's four points in order, and slots 6, 2, 7, 3 take
        // the second pass's.
        val allPoints = arrayOfNulls<ResultPoint>(8)

        // Pass 1: Start from top-left corner (0, 0)
        val firstPassResults = scanForPatterns(matrix, height, width, 0, 0, firstPassRatios)
        for (i in 0 until 4) {
            allPoints[firstPassIndices[i]] = firstPassResults[i]
        }

        // Pass 2: resume where the first pattern ends on its top row
        val startY = allPoints[4]?.y?.toInt() ?: 0
        val seedX = allPoints[4]?.x?.toInt() ?: 0
        val secondPassResults = scanForPatterns(matrix, height, width, startY, seedX, secondPassRatios)
        for (i in 0 until 4) {
            allPoints[secondPassIndices[i]] = secondPassResults[i]
        }

        // Keep the group if either pass found its pattern (index 0 from the first, 3 from the second)
        if (allPoints[0] != null || allPoints[3] != null) {
            patternGroups.add(allPoints)
        }

        return patternGroups
    }

    @JvmStatic
    fun matchRunPattern(
        matrix: BitMatrix,
        startX: Int,
        y: Int,
        width: Int,
        scanPattern: IntArray,
        scratch: IntArray
    ): IntArray? {
        scratch.fill(0)

        var x = startX
        var missCount = 0

        // Step left while the pixel is set, by at most 3 pixels
        while (matrix.get(x, y) && x > 0) {
            if (missCount++ == 3) break
            x--
        }

        val patternLength = scanPattern.size
        var currentIdx = 0
        var expectedActive = false
        var regionStart = x

        while (x < width) {
            val isSet = matrix.get(x, y)
            // Runs alternate set and unset, starting with set, so even slots count set pixels and
            // odd slots unset ones.
            if (isSet != expectedActive) {
                scratch[currentIdx]++
            } else {
                if (currentIdx == patternLength - 1) {
                    val error = computeRatioError(scratch, scanPattern)
                    // The mean deviation per pixel must be below 0.42 of the total width for the
                    // window to match.
                    if (error < 0.42f) {
                        return intArrayOf(regionStart, x)
                    }

                    // Slide the window past the first two runs
                    regionStart += scratch[0] + scratch[1]
                    System.arraycopy(scratch, 2, scratch, 0, currentIdx - 1)
                    scratch[currentIdx - 1] = 0
                    scratch[currentIdx] = 0
                    currentIdx--
                } else {
                    currentIdx++
                }
                // The pixel that ended the previous run is the first pixel of the new one.
                scratch[currentIdx]++
                expectedActive = !expectedActive
            }
            x++
        }

        // Check last segment at end of region
        if (currentIdx == patternLength - 1) {
            if (computeRatioError(scratch, scanPattern) < 0.42f) {
                return intArrayOf(regionStart, x - 1)
            }
        }

        return null
    }

    /**
     * Returns top-left, top-right, bottom-left and bottom-right of one matched region, or four
     * nulls if it spans fewer than 10 rows.
     */
    @JvmStatic
    fun scanForPatterns(
        matrix: BitMatrix,
        height: Int,
        width: Int,
        startY: Int,
        seedX: Int,
        scanPattern: IntArray
    ): Array<ResultPoint?> {
        val detectedPoints = arrayOfNulls<ResultPoint>(4)
        val scratchBuffer = IntArray(scanPattern.size)

        var foundFirst = false
        var prevRegion: IntArray? = null
        var y = startY

        // Phase 1: Scan with 5-pixel steps to find first pattern row
        while (y < height) {
            val matchRange = matchRunPattern(matrix, seedX, y, width, scanPattern, scratchBuffer)

            if (matchRange != null) {
                prevRegion = matchRange

                // Backtrack to find exact edge of pattern region
                while (y > 0) {
                    // Rows are sampled every 5 pixels, so walk up one row at a time to the topmost
                    // matching row.
                    y--
                    val backStart = matchRunPattern(matrix, seedX, y, width, scanPattern, scratchBuffer)
                    if (backStart == null) {
                        // Step back down to the last row that matched.
                        y++
                        break
                    }
                    prevRegion = backStart
                }

                detectedPoints[0] = ResultPoint(prevRegion!![0].toFloat(), y.toFloat())
                detectedPoints[1] = ResultPoint(prevRegion[1].toFloat(), y.toFloat())
                foundFirst = true
                break
            }
            y += 5
        }

        // Phase 2: Scan downward to find terminal row
        var terminalY = y + 1
        var consecutiveMisses = 0

        if (foundFirst) {
            // Follow the pattern downwards, allowing a limited run of missed rows
            while (terminalY < height) {
                val nextRegion = matchRunPattern(matrix, prevRegion!![0], terminalY, width, scanPattern, scratchBuffer)

                // A row continues the region only if both of its ends lie within 4 pixels of the
                // previous row's ends.
                if (nextRegion != null &&
                    abs(prevRegion[0] - nextRegion[0]) < 5 &&
                    abs(prevRegion[1] - nextRegion[1]) < 5) {
                    prevRegion = nextRegion
                    consecutiveMisses = 0
                } else {
                    // The 27th miss in a row stops the walk.
                    if (consecutiveMisses > 25) break
                    consecutiveMisses++
                }
                terminalY++
            }

            // Return to last valid row
            terminalY -= consecutiveMisses + 1
            detectedPoints[2] = ResultPoint(prevRegion!![0].toFloat(), terminalY.toFloat())
            detectedPoints[3] = ResultPoint(prevRegion[1].toFloat(), terminalY.toFloat())
        }

        // Reject if vertical extent too small
        if (terminalY - y < 10) {
            detectedPoints.fill(null)
        }

        return detectedPoints
    }

    @JvmStatic
    fun computeRatioError(counts: IntArray, expected: IntArray): Float {
        var sum = 0
        var expectedSum = 0

        for (i in counts.indices) {
            sum += counts[i]
            expectedSum += expected[i]
        }

        // Fewer pixels than pattern units cannot match
        if (sum < expectedSum) return Float.POSITIVE_INFINITY

        val unitWidth = sum / expectedSum.toFloat()
        val tolerance = unitWidth * 0.8f
        var totalError = 0f

        for (i in counts.indices) {
            val observed = counts[i].toFloat()
            val expectedVal = expected[i] * unitWidth

            val error = if (observed > expectedVal) observed - expectedVal else expectedVal - observed

            // A single run off by more than 0.8 of a unit rejects the whole window.
            if (error > tolerance) return Float.POSITIVE_INFINITY
            totalError += error
        }

        return totalError / sum
    }
}
