/*
 * Subclasses CoilComponent.Base unchanged, carrying only the ExperimentalCoilApi opt-in marker.
 */
package welderex.app

import coil.annotation.ExperimentalCoilApi

@ExperimentalCoilApi
class CoilExperimentalMarker : CoilComponent.Base()
