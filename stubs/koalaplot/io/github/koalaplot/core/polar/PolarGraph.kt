/*
 * Stand-in for the koalaplot charting library: a polar graph with spokes, rings and labels, and
 * series drawn as closed polygons.
 */
package io.github.koalaplot.core.polar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import io.github.koalaplot.core.style.AreaStyle
import io.github.koalaplot.core.style.LineStyle
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/** Radial ticks at [range]'s values; the last one is the outer edge. */
class FloatRadialAxisModel(val range: List<Float>) {
    fun offset(r: Float) = (r - range.first()) / (range.last() - range.first())
}

/** One spoke per category, the first at twelve o'clock, going clockwise. */
class CategoryAngularAxisModel<T>(val categories: List<T>) {
    /** Unit vector of [category]'s spoke, y growing downwards. */
    fun direction(category: T): Offset {
        val angle = 2 * PI * categories.indexOf(category) / categories.size - PI / 2
        return Offset(cos(angle).toFloat(), sin(angle).toFloat())
    }
}

data class DefaultPolarPoint<T>(val r: Float, val theta: T)

class PolarGraphScope<T>(val radialAxisModel: FloatRadialAxisModel, val angularAxisModel: CategoryAngularAxisModel<T>)

private const val GAP = 4

@Composable
fun <T> PolarGraph(
    radialAxisModel: FloatRadialAxisModel,
    angularAxisModel: CategoryAngularAxisModel<T>,
    modifier: Modifier = Modifier,
    radialAxisLabels: @Composable (Float) -> Unit,
    angularAxisLabels: @Composable (T) -> Unit,
    content: @Composable PolarGraphScope<T>.() -> Unit,
) {
    val scope = PolarGraphScope(radialAxisModel, angularAxisModel)
    val grid = Modifier.drawBehind {
        val r = size.minDimension / 2
        angularAxisModel.categories.forEach { drawLine(Color.LightGray, center, center + angularAxisModel.direction(it) * r) }
        radialAxisModel.range.forEach { drawCircle(Color.LightGray, r * radialAxisModel.offset(it), style = Stroke(1f)) }
    }
    Layout(
        contents = listOf(
            { angularAxisModel.categories.forEach { angularAxisLabels(it) } },
            { radialAxisModel.range.forEach { radialAxisLabels(it) } },
            { Box(grid) { scope.content() } },
        ),
        modifier = modifier,
    ) { (angular, radial, plot), c ->
        val loose = c.copy(minWidth = 0, minHeight = 0)
        val a = angular.map { it.measure(loose) }
        val rl = radial.map { it.measure(loose) }
        val radius = (
            minOf(c.maxWidth / 2 - (a.maxOfOrNull { it.width } ?: 0), c.maxHeight / 2 - (a.maxOfOrNull { it.height } ?: 0)) - GAP
        ).coerceAtLeast(0)
        val centre = Offset(c.maxWidth / 2f, c.maxHeight / 2f)
        val p = plot.first().measure(Constraints.fixed(2 * radius, 2 * radius))
        layout(c.maxWidth, c.maxHeight) {
            p.place(c.maxWidth / 2 - radius, c.maxHeight / 2 - radius)
            a.forEachIndexed { i, label ->
                // Past the spoke's end, pushed out by half the label's size along the spoke.
                val d = angularAxisModel.direction(angularAxisModel.categories[i])
                val size = Size(label.width.toFloat(), label.height.toFloat())
                val at = centre + d * (radius + GAP.toFloat()) + Offset(d.x * size.width / 2, d.y * size.height / 2) -
                    Offset(size.width / 2, size.height / 2)
                label.place(at.x.roundToInt(), at.y.roundToInt())
            }
            rl.forEachIndexed { i, label ->
                val y = centre.y - radius * radialAxisModel.offset(radialAxisModel.range[i])
                label.place(centre.x.roundToInt() + GAP, (y - label.height).roundToInt())
            }
        }
    }
}

/** The series as a closed polygon, filled with [areaStyle] and stroked with [lineStyle]. */
@Composable
fun <T> PolarGraphScope<T>.PolarPlotSeries(points: List<DefaultPolarPoint<T>>, lineStyle: LineStyle, areaStyle: AreaStyle) =
    Canvas(Modifier.fillMaxSize()) {
        val path = Path()
        points.forEachIndexed { i, p ->
            val at = center + angularAxisModel.direction(p.theta) * (size.minDimension / 2 * radialAxisModel.offset(p.r))
            if (i == 0) path.moveTo(at.x, at.y) else path.lineTo(at.x, at.y)
        }
        path.close()
        drawPath(path, areaStyle.brush, alpha = areaStyle.alpha)
        drawPath(path, lineStyle.brush, style = Stroke(lineStyle.strokeWidth.toPx(), pathEffect = lineStyle.pathEffect))
    }
