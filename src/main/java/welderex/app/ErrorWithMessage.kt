/*
 * An Error subclass that only carries the given message text.
 */
package welderex.app

    class ErrorWithMessage(
      message: String,
    ) : Error(message)
