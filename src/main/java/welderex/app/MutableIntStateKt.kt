package welderex.app

import androidx.compose.runtime.MutableIntState

/**
 * Helpers that read and write a [MutableIntState] through its int and boxed accessors.
 */
fun readValue(state: MutableIntState): Int {
  return state.intValue
}

fun readBoxedValue(state: MutableIntState): Any {
  // Returns the boxed Integer, not the primitive.
  return state.value
}

fun writeValue(state: MutableIntState, value: Int) {
  state.intValue = value
}

fun writeBoxedValue(state: MutableIntState, value: Any) {
  // Any Number is accepted and truncated by toInt, so 2.9 stores 2. A non-Number throws
  // ClassCastException.
  state.value = (value as Number).toInt()
}

fun readIntValue(state: MutableIntState): Int {
  return readValue(state)
}

fun writeIntValue(state: MutableIntState, value: Int) {
  writeValue(state, value)
}
