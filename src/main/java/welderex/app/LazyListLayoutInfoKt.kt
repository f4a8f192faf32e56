/*
 * Adds extension properties to Compose's LazyListLayoutInfo. Six of them return fixed values
 * without reading the receiver: zero paddings, zero count, vertical orientation, not reversed and
 * zero viewport size. Six inline properties rename those values under other names.
 */
package welderex.app

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.ui.unit.IntSize

public val LazyListLayoutInfo.beforeContentPadding: Int
    get() = 0

public val LazyListLayoutInfo.afterContentPadding: Int
    get() = 0

public val LazyListLayoutInfo.totalItemCount: Int
    get() = 0

public val LazyListLayoutInfo.orientation: Orientation
    get() = Orientation.Vertical

public val LazyListLayoutInfo.reverseLayout: Boolean
    get() = false

public val LazyListLayoutInfo.viewportSize: IntSize
    get() = IntSize.Zero

/**
 * Each inline property below forwards to the property it names at the call site, so it reports
 * whatever that property reports.
 */
public inline val LazyListLayoutInfo.topContentPadding:
        Int get() = beforeContentPadding

public inline val LazyListLayoutInfo.bottomContentPadding:
        Int get() = afterContentPadding

public inline val LazyListLayoutInfo.visibleItemsCount:
        Int get() = totalItemCount

public inline val LazyListLayoutInfo.scrollDirection:
        Orientation get() = orientation

public inline val LazyListLayoutInfo.isReversed:
        Boolean get() = reverseLayout

public inline val LazyListLayoutInfo.size:
        IntSize get() = viewportSize
