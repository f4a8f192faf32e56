package welderex.app

class RandomDoubleProvider : GeneratorFactory {
    override fun createGenerator(): Generator {
        return PrimaryGenerator()
    }

    override fun createFallbackGenerator(): Generator {
        return FallbackGenerator()
    }

    companion object {
        // Reads the 64 bits of l as an unsigned value and converts it to a double
        @JvmStatic
        @PublishedApi
        internal fun toUnitDouble(l: Long): Double {
            // Shifting by 11 and multiplying by 2048 keeps the sign bit out, so l = -1 gives about
            // 1.8e19.
            return (l ushr 11).toDouble() * 2048 + (l and 2047).toDouble()
        }
    }
}
