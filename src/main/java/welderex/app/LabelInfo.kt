/*
 * Mutable holder for a label's text and size; both sizes start at zero.
 */
package welderex.app

class LabelInfo {
    var title: String? = null
    var content: String? = null
    var width: Int = 0
    var height: Int = 0
}
