/*
 * Stand-in for the koalaplot charting library: straight and curved line plots, an area plot and
 * a stacked area plot on an XY graph.
 */
package io.github.koalaplot.core.line

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import io.github.koalaplot.core.style.AreaStyle
import io.github.koalaplot.core.style.LineStyle
import io.github.koalaplot.core.xygraph.DefaultPoint
import io.github.koalaplot.core.xygraph.XYGraphScope

/** The lower edge of a filled area. */
sealed interface AreaBaseline<Y> {
    class HorizontalLine<Y>(val value: Y) : AreaBaseline<Y>
}

data class StackedAreaStyle(val lineStyle: LineStyle, val areaStyle: AreaStyle)

sealed interface StackArea {
    class LinearStackArea<X, Y>(val points: List<DefaultPoint<X, Y>>, val style: StackedAreaStyle) : StackArea
}

/** Straight segments through the points. */
@Composable
fun <X, Y> XYGraphScope<X, Y>.LinePlot2(data: List<DefaultPoint<X, Y>>, linePlotStyle: LineStyle) =
    Canvas(Modifier.fillMaxSize()) { stroke(pixels(data, size), linePlotStyle, curved = false) }

/** A smooth curve through the points. */
@Composable
fun <X, Y> XYGraphScope<X, Y>.CubicBezierLinePlot(data: List<DefaultPoint<X, Y>>, linePlotStyle: LineStyle) =
    Canvas(Modifier.fillMaxSize()) { stroke(pixels(data, size), linePlotStyle, curved = true) }

/** The area between the line and the baseline filled, then the line. */
@Composable
fun <X, Y> XYGraphScope<X, Y>.AreaPlot2(
    data: List<DefaultPoint<X, Y>>,
    areaBaseline: AreaBaseline.HorizontalLine<Y>,
    areaStyle: AreaStyle,
    linePlotStyle: LineStyle,
) = Canvas(Modifier.fillMaxSize()) {
    val line = pixels(data, size)
    fill(line, pixels(data.map { DefaultPoint(it.x, areaBaseline.value) }, size), areaStyle)
    stroke(line, linePlotStyle, curved = false)
}

/** Area k filled between the line of area k - 1 (the baseline for k = 0) and its own line. */
@Composable
fun <X, Y> XYGraphScope<X, Y>.StackedAreaPlot(
    areaBaseline: AreaBaseline.HorizontalLine<Y>,
    areas: List<StackArea.LinearStackArea<X, Y>>,
) = Canvas(Modifier.fillMaxSize()) {
    var below = areas.firstOrNull()?.points.orEmpty().map { DefaultPoint(it.x, areaBaseline.value) }
    areas.forEach { area ->
        val line = pixels(area.points, size)
        fill(line, pixels(below, size), area.style.areaStyle)
        stroke(line, area.style.lineStyle, curved = false)
        below = area.points
    }
}

private fun <X, Y> XYGraphScope<X, Y>.pixels(points: List<DefaultPoint<X, Y>>, size: Size) =
    points.map { offsetOf(it.x, it.y, size) }

private fun path(points: List<Offset>, curved: Boolean) = Path().apply {
    points.forEachIndexed { i, p ->
        val q = points.getOrNull(i - 1)
        when {
            q == null -> moveTo(p.x, p.y)
            curved -> ((q.x + p.x) / 2).let { mid -> cubicTo(mid, q.y, mid, p.y, p.x, p.y) }
            else -> lineTo(p.x, p.y)
        }
    }
}

private fun DrawScope.stroke(points: List<Offset>, style: LineStyle, curved: Boolean) =
    drawPath(path(points, curved), style.brush, style = Stroke(style.strokeWidth.toPx(), pathEffect = style.pathEffect))

private fun DrawScope.fill(upper: List<Offset>, lower: List<Offset>, style: AreaStyle) =
    drawPath(path(upper + lower.reversed(), curved = false).apply { close() }, style.brush, alpha = style.alpha)
