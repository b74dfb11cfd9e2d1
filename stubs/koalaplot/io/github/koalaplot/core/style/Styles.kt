/*
 * Stand-in for the koalaplot charting library: line and area styles.
 */
package io.github.koalaplot.core.style

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp

/** How a line is stroked. */
data class LineStyle(val brush: Brush, val strokeWidth: Dp, val pathEffect: PathEffect? = null)

/** How an area is filled. */
data class AreaStyle(val brush: Brush, val alpha: Float)
