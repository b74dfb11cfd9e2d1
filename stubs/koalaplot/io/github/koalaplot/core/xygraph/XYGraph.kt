/*
 * Stand-in for the koalaplot charting library: axis models and an XY graph with labels, axis
 * lines and grid, whose plots map their values through the two axis models.
 */
package io.github.koalaplot.core.xygraph

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import io.github.koalaplot.core.style.LineStyle
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt

/** Maps axis values to a fraction (0 to 1) of the axis length. */
interface AxisModel<T> {
    val ticks: List<T>
    val minorTicks: List<T>
    fun offset(value: T): Float
}

/** Equal slots, each category at its slot's centre. */
class CategoryAxisModel<T>(private val categories: List<T>) : AxisModel<T> {
    override val ticks = categories
    override val minorTicks = emptyList<T>()
    override fun offset(value: T) = (categories.indexOf(value) + 0.5f) / categories.size
}

/** Linear from the range's start to its end, with a few evenly spaced major ticks at round steps. */
class FloatLinearAxisModel(val range: ClosedFloatingPointRange<Float>, minorTickCount: Int = 0) : AxisModel<Float> {
    private val span = range.endInclusive - range.start
    private val step = (span / 4.0).let { raw ->
        val p = 10.0.pow(floor(log10(raw)))
        listOf(1.0, 2.0, 2.5, 5.0, 10.0).first { it * p >= raw } * p
    }
    override val ticks = (0..(span / step + 1e-6).toInt()).map { (range.start + it * step).toFloat() }
    override val minorTicks = ticks.zipWithNext { a, b ->
        (1..minorTickCount).map { a + (b - a) * it / (minorTickCount + 1) }
    }.flatten()
    override fun offset(value: Float) = (value - range.start) / span
}

/** The axis line's colour. */
data class AxisStyle(val color: Color)

@Composable
fun rememberAxisStyle(color: Color) = AxisStyle(color)

/** How an axis shows its tick labels and its title. */
class AxisContent<T>(
    val label: @Composable (T) -> Unit,
    val title: @Composable () -> Unit,
    val style: AxisStyle,
)

/** Grid lines; a null slot draws nothing. */
data class GridStyle(
    val horizontalMajor: LineStyle?,
    val horizontalMinor: LineStyle?,
    val verticalMajor: LineStyle?,
    val verticalMinor: LineStyle?,
)

@Composable
fun rememberGridStyle(
    horizontalMajor: LineStyle?,
    horizontalMinor: LineStyle?,
    verticalMajor: LineStyle?,
    verticalMinor: LineStyle?,
) = GridStyle(horizontalMajor, horizontalMinor, verticalMajor, verticalMinor)

data class DefaultPoint<X, Y>(val x: X, val y: Y)

/** The plot area's axes; plots map values to pixels through them. */
class XYGraphScope<X, Y>(val xAxisModel: AxisModel<X>, val yAxisModel: AxisModel<Y>) {
    /** Pixel position of ([x], [y]) in a plot area of [size]; y grows upwards. */
    fun offsetOf(x: X, y: Y, size: Size) =
        Offset(xAxisModel.offset(x) * size.width, (1 - yAxisModel.offset(y)) * size.height)
}

private const val GAP = 6

/** Y labels down the left, x labels along the bottom, axis lines, grid, then the [content] plots. */
@Composable
fun <X, Y> XYGraph(
    xAxisModel: AxisModel<X>,
    yAxisModel: AxisModel<Y>,
    xAxisContent: AxisContent<X>,
    yAxisContent: AxisContent<Y>,
    gridStyle: GridStyle,
    content: @Composable XYGraphScope<X, Y>.() -> Unit,
) {
    val scope = XYGraphScope(xAxisModel, yAxisModel)
    val plot = Modifier.drawBehind {
        fun DrawScope.line(style: LineStyle?, from: Offset, to: Offset) = style?.let {
            drawLine(it.brush, from, to, it.strokeWidth.toPx(), pathEffect = it.pathEffect)
        }
        fun y(v: Y) = (1 - yAxisModel.offset(v)) * size.height
        fun x(v: X) = xAxisModel.offset(v) * size.width
        yAxisModel.ticks.forEach { line(gridStyle.horizontalMajor, Offset(0f, y(it)), Offset(size.width, y(it))) }
        yAxisModel.minorTicks.forEach { line(gridStyle.horizontalMinor, Offset(0f, y(it)), Offset(size.width, y(it))) }
        xAxisModel.ticks.forEach { line(gridStyle.verticalMajor, Offset(x(it), 0f), Offset(x(it), size.height)) }
        xAxisModel.minorTicks.forEach { line(gridStyle.verticalMinor, Offset(x(it), 0f), Offset(x(it), size.height)) }
        drawLine(yAxisContent.style.color, Offset.Zero, Offset(0f, size.height))
        drawLine(xAxisContent.style.color, Offset(0f, size.height), Offset(size.width, size.height))
    }
    Layout(
        contents = listOf(
            { yAxisModel.ticks.forEach { yAxisContent.label(it) } },
            { xAxisModel.ticks.forEach { xAxisContent.label(it) } },
            { Box { yAxisContent.title() } },
            { Box { xAxisContent.title() } },
            { Box(plot) { scope.content() } },
        ),
        modifier = Modifier.fillMaxSize(),
    ) { (yLabels, xLabels, yTitle, xTitle, area), constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        val ys = yLabels.map { it.measure(loose) }
        val xs = xLabels.map { it.measure(loose) }
        val yt = yTitle.first().measure(loose)
        val xt = xTitle.first().measure(loose)
        val left = yt.width + (ys.maxOfOrNull { it.width } ?: 0) + GAP
        val height = constraints.maxHeight - (xs.maxOfOrNull { it.height } ?: 0) - xt.height - GAP
        val width = constraints.maxWidth - left
        val p = area.first().measure(Constraints.fixed(width.coerceAtLeast(0), height.coerceAtLeast(0)))
        layout(constraints.maxWidth, constraints.maxHeight) {
            p.place(left, 0)
            yt.place(0, (height - yt.height) / 2)
            xt.place(left + (width - xt.width) / 2, constraints.maxHeight - xt.height)
            ys.forEachIndexed { i, label ->
                val at = (1 - yAxisModel.offset(yAxisModel.ticks[i])) * height
                label.place(left - GAP - label.width, (at - label.height / 2f).roundToInt().coerceIn(0, height))
            }
            xs.forEachIndexed { i, label ->
                val at = left + xAxisModel.offset(xAxisModel.ticks[i]) * width - label.width / 2f
                label.place(at.roundToInt().coerceIn(0, constraints.maxWidth - label.width), height + GAP)
            }
        }
    }
}
