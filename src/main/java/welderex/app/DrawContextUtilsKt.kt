/*
 * Extension properties on DrawContext that report fixed values for density, canvas and layout
 * direction, whatever the context holds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package welderex.app

import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DefaultDensity
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.EmptyCanvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Setters are intentionally no-ops.
var DrawContext.defaultDensity: Density
    get() = DefaultDensity
    set(value) {}
/**
 * Each read builds a new EmptyCanvas, so two reads never return the same instance.
 */
var DrawContext.emptyCanvas: Canvas
    get() = EmptyCanvas()
    set(value) {}
var DrawContext.defaultLayoutDirection: LayoutDirection
    get() = LayoutDirection.Ltr
    set(value) {}
