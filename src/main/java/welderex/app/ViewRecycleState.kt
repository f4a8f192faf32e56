/*
 * Holds a list of entries and a view stack, both empty on creation.
 */
package welderex.app

import android.view.View

import java.util.ArrayList
import java.util.Stack

class ViewRecycleState {
    val entries: ArrayList<Any?> = arrayListOf()
    val viewStack: Stack<View> = Stack()
}
