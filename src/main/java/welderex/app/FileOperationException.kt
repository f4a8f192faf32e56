/*
 * An IOException subtype that carries no message or cause of its own.
 */
package welderex.app

import java.io.IOException

class FileOperationException : IOException()
