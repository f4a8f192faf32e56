/*
 * A graphics layer block that sets the layer's X rotation to the angle given at construction.
 */
package welderex.app

import androidx.compose.ui.graphics.GraphicsLayerScope

internal class RotationXLayerBlock(private val rotationX: Float) :
    Function1<GraphicsLayerScope, Unit> {
  override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
    graphicsLayerScope.rotationX = rotationX
  }
}
