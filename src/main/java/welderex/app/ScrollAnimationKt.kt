/*
 * Supplies BringIntoViewSpec's default scroll animation spec, an experimental Foundation API,
 * hence the opt-in annotation.
 */
package welderex.app

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.BringIntoViewSpec

@OptIn(ExperimentalFoundationApi::class)
fun scrollAnimationSpec(spec: BringIntoViewSpec): AnimationSpec<Float> = BringIntoViewSpec.DefaultScrollAnimationSpec
