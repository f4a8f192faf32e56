/*
 * Passes the title, hint, content, single-line flag and change callback unchanged to
 * ComposableForm.
 */
package welderex.app

import androidx.compose.runtime.Composable

@Composable
fun ComposableFieldLambda(
    title: String?,
    hint: String?,
    content: String?,
    singleLine: Boolean?,
    onContentChange: (String) -> Unit
) {
    ComposableForm(title, hint, content, singleLine, onContentChange)
}
