package welderex.app

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Returns the number of values in a [PreviewParameterProvider]
 */
fun PreviewParameterProvider<*>.count(): Int {
    // Iterates the whole sequence, and a provider with no values gives 0.
    return values.count()
}
