package welderex.app

/**
 * Told once whether a piece of work succeeded.
 */
interface SimpleCallback {
    fun onSuccess()

    fun onFailure()
}
