/*
 * Exposes a MutableDoubleState's value through extra Double and boxed Any accessors, and every
 * accessor reads or writes the same doubleValue.
 */
package welderex.app

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

@get:AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
@set:AutoboxingStateValueProperty(preferredPropertyName = "doubleValue")
public var MutableDoubleState.boxedDoubleValue: Double
  get() = doubleValue
  set(value) {
    doubleValue = value
  }

public fun MutableDoubleState.getBoxedValue(): Any = value

public fun MutableDoubleState.setBoxedValue(value: Any?) {
  // Accepts any Number, so an Int 3 is stored as 3.0; null or a non-Number fails the cast.
  this.value = (value as Number).toDouble()
}

public var MutableDoubleState.primitiveDoubleValue: Double
  get() = boxedDoubleValue
  set(value) {
    boxedDoubleValue = value
  }
