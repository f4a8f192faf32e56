/*
 * Layout modifier that stores each constraint set it is measured with in a state flow, so
 * suspending callers can wait for constraints; it measures the child with those same constraints
 * and places it at the origin.
 */
package welderex.app

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

class ConstraintsTrackingModifier : ConstraintsResolver, LayoutModifier {
    val constraintsState = MutableStateFlow<Constraints>(InitialConstraints)

    override suspend fun awaitConstraints() = ConstraintsFlow(constraintsState).first()

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        // Storing before measuring means waiting callers see the constraints of the latest measure
        // pass.
        constraintsState.value = constraints
        val placeable = measurable.measure(constraints)
        return layout(placeable.width, placeable.height) {
            placeable.place(0, 0)
        }
    }
}
