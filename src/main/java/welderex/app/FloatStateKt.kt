package welderex.app

import androidx.compose.runtime.FloatState
import androidx.compose.runtime.snapshots.AutoboxingStateValueProperty

/**
 * The current value held by this `FloatState`, boxed.
 */
val FloatState.boxedValue: Float
    /**
     * Tells Compose tooling to suggest floatValue, because reading this property boxes the Float.
     */
    @AutoboxingStateValueProperty(preferredPropertyName = "floatValue")
    get() = floatValue

/**
 * The current value held by this `FloatState`, read through the generic `State` accessor.
 */
fun FloatState.stateValue(): Any? = value

/**
 * Returns a `Float` representing the current value held by this `FloatState`.
 */
fun FloatState.getFloatValue(): Float = boxedValue
