/*
 * Adapts a java.util.Random to kotlin.random.Random, so subclasses only have to supply the random
 * instance.
 */
package welderex.app

import kotlin.random.Random

abstract class RandomBase : Random() {
    @Suppress("DEPRECATION")
    abstract val random: java.util.Random

    final override fun nextInt(): Int = random.nextInt()
    final override fun nextInt(until: Int): Int = random.nextInt(until)
    final override fun nextLong(): Long = random.nextLong()
    final override fun nextFloat(): Float = random.nextFloat()

    // Takes the top bitCount bits; 0 when bitCount is 0
    final override fun nextBits(bitCount: Int): Int {
        // In the JVM an int shift of 32 acts as a shift of 0. So for bitCount 0 the ushr keeps the
        // full int, and the mask (-0 shr 31 = 0) forces the result to 0. For bitCount 8 the mask
        // is -1, and the top 8 bits are returned unchanged.
        return random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
    }
}
