package welderex.app

/** A single processing step for a request. */
internal interface Processor {

    /** Process the given [request]. */
    suspend fun process(request: ImageRequestSpec): Any?

    /** Supplies the value a [Processor] works with. */
    fun interface Supplier {

        /** Return the supplied value. */
        fun get(): SuppliedValue
    }
}
