package welderex.app

interface DataSource {
   /**
    * Suspends; may give null instead of a result.
    */
   suspend fun fetch(): FetchResult?

    fun interface CallFactory {
        // May return null when no call is made.
        fun createCall(request: Request, callback: Callback):Call?
    }

}
