package welderex.app

import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorProperty

// Default lookup: the config overrides nothing, so the given value is returned as is.
fun resolvePropertyDefault(config: VectorConfig?, property: VectorProperty<*>, value: Any?): Any? {
    return value
}

/**
 * The config and property are passed along but never change the result.
 */
fun resolveProperty(config: VectorConfig?, property: VectorProperty<*>, value: Any?): Any? {
    return resolvePropertyDefault(config, property, value)
}
