/*
 * Stand-in for the koalaplot charting library: grouped and stacked bar plots, vertical and
 * horizontal, each bar a composable placed in its bounds on an XY graph.
 */
package io.github.koalaplot.core.bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.Constraints
import io.github.koalaplot.core.xygraph.AxisModel
import io.github.koalaplot.core.xygraph.XYGraphScope
import kotlin.math.roundToInt

/** A bar drawn from [start] to [end] on the value axis. */
data class DefaultBarPosition<T>(val start: T, val end: T)

/** One category [i] with a bar per position in [d], side by side. */
interface BarPlotGroupedPointEntry<I, D> {
    val i: I
    val d: List<DefaultBarPosition<D>>
}

/** One category [x] whose segments run from [yOrigin] up through the running tops [y]. */
interface VerticalBarPlotStackedPointEntry<X, Y> {
    val x: X
    val yOrigin: Y
    val y: List<Y>
}

/** One category [y] whose segments run from [xOrigin] along through the running tops [x]. */
interface HorizontalBarPlotStackedPointEntry<X, Y> {
    val y: Y
    val xOrigin: X
    val x: List<X>
}

/** Fills the bar's bounds with [brush]. */
@Composable
fun DefaultBar(brush: Brush) {
    Box(Modifier.fillMaxSize().background(brush))
}

@Composable
fun <X, Y> XYGraphScope<X, Y>.GroupedVerticalBarPlot(
    data: List<BarPlotGroupedPointEntry<X, Y>>,
    barWidth: Float,
    bar: @Composable (Int, Int, BarPlotGroupedPointEntry<X, Y>) -> Unit,
) = Bars(data, xAxisModel, yAxisModel, true, barWidth, true, { it.i }, { e -> e.d.map { it.start to it.end } }, bar)

@Composable
fun <X, Y> XYGraphScope<X, Y>.GroupedHorizontalBarPlot(
    data: List<BarPlotGroupedPointEntry<Y, X>>,
    bar: @Composable (Int, Int, BarPlotGroupedPointEntry<Y, X>) -> Unit,
    barWidth: Float,
) = Bars(data, yAxisModel, xAxisModel, false, barWidth, true, { it.i }, { e -> e.d.map { it.start to it.end } }, bar)

@Composable
fun <X, Y> XYGraphScope<X, Y>.StackedVerticalBarPlot(
    data: List<VerticalBarPlotStackedPointEntry<X, Y>>,
    barWidth: Float,
    bar: @Composable (Int, Int, VerticalBarPlotStackedPointEntry<X, Y>) -> Unit,
) = Bars(data, xAxisModel, yAxisModel, true, barWidth, false, { it.x }, { segments(it.yOrigin, it.y) }, bar)

@Composable
fun <X, Y> XYGraphScope<X, Y>.StackedHorizontalBarPlot(
    data: List<HorizontalBarPlotStackedPointEntry<X, Y>>,
    bar: @Composable (Int, Int, HorizontalBarPlotStackedPointEntry<X, Y>) -> Unit,
    barWidth: Float,
) = Bars(data, yAxisModel, xAxisModel, false, barWidth, false, { it.y }, { segments(it.xOrigin, it.x) }, bar)

/** Segment k runs from the previous top (the origin for k = 0) to top k. */
private fun <T> segments(origin: T, tops: List<T>) = tops.mapIndexed { k, top -> (if (k == 0) origin else tops[k - 1]) to top }

/**
 * Places `bar(entry, k, e)` for each span k of each entry: across [barWidth] of the category's slot,
 * shared side by side when [grouped], and along the value axis from the span's start to its end.
 */
@Composable
private fun <C, V, E> Bars(
    data: List<E>,
    categoryAxis: AxisModel<C>,
    valueAxis: AxisModel<V>,
    vertical: Boolean,
    barWidth: Float,
    grouped: Boolean,
    category: (E) -> C,
    spans: (E) -> List<Pair<V, V>>,
    bar: @Composable (Int, Int, E) -> Unit,
) {
    val group = barWidth / categoryAxis.ticks.size
    // Bounds as fractions of the plot area, with the value axis growing up or right.
    val bounds = data.flatMapIndexed { n, e ->
        val s = spans(e)
        s.mapIndexed { k, (from, to) ->
            val width = if (grouped) group / s.size else group
            val c0 = categoryAxis.offset(category(e)) - group / 2 + if (grouped) k * width else 0f
            val v0 = minOf(valueAxis.offset(from), valueAxis.offset(to))
            val v1 = maxOf(valueAxis.offset(from), valueAxis.offset(to))
            Triple(n, k, if (vertical) Rect(c0, 1 - v1, c0 + width, 1 - v0) else Rect(v0, 1 - c0 - width, v1, 1 - c0))
        }
    }
    Layout({ bounds.forEach { (n, k) -> Box { bar(n, k, data[n]) } } }, Modifier.fillMaxSize()) { bars, c ->
        layout(c.maxWidth, c.maxHeight) {
            bars.forEachIndexed { b, m ->
                val r = bounds[b].third
                val left = (r.left * c.maxWidth).roundToInt()
                val top = (r.top * c.maxHeight).roundToInt()
                val w = (r.right * c.maxWidth).roundToInt() - left
                val h = (r.bottom * c.maxHeight).roundToInt() - top
                m.measure(Constraints.fixed(w.coerceAtLeast(0), h.coerceAtLeast(0))).place(left, top)
            }
        }
    }
}
