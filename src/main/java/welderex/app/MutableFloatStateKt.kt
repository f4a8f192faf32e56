/*
 * Adds aliases over MutableFloatState: boxedValue and unboxedValue use floatValue, and valueObject
 * uses the boxed value.
 */
package welderex.app

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@get:AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
@set:AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
var MutableFloatState.boxedValue: Float
    get() = floatValue
    set(value) { floatValue = value }

var MutableFloatState.valueObject: Any
    get() = value
    set(newValue) { this.value = (newValue as Number).toFloat() }

var MutableFloatState.unboxedValue: Float
    get() = boxedValue
    set(newValue) { boxedValue = newValue }
