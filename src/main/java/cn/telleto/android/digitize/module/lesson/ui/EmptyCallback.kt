/*
 * A reusable callback that does nothing when invoked, shared through one companion instance.
 */
package cn.telleto.android.digitize.module.lesson.ui

class EmptyCallback() : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val instance = EmptyCallback()
    }
}
