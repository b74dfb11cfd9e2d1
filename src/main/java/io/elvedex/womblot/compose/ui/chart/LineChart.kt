/*
 * Draws a line chart over named categories inside a report card, choosing one of four plot kinds
 * from the flags and the series count: a stacked area, a single filled area, curved lines or
 * straight lines. Each series takes its own color or, failing that, the palette entry at its
 * index, cycling through the palette. The legend uses the same rule, so its swatches match the
 * plotted lines. In stacked mode the private helper adds up earlier series for each category, so
 * each area's top edge rests on the one below. The y axis always starts at zero, and its top comes
 * from yAxisTop, which is told whether values are stacked.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.model.LineStyle as SeriesLineStyle
import io.elvedex.womblot.compose.theme.LocalReportTheme
import io.elvedex.womblot.compose.ui.Legend
import io.elvedex.womblot.compose.ui.ReportCard
import io.github.koalaplot.core.ChartLayout
import io.github.koalaplot.core.line.AreaBaseline
import io.github.koalaplot.core.line.AreaPlot2
import io.github.koalaplot.core.line.CubicBezierLinePlot
import io.github.koalaplot.core.line.LinePlot2
import io.github.koalaplot.core.line.StackArea
import io.github.koalaplot.core.line.StackedAreaPlot
import io.github.koalaplot.core.line.StackedAreaStyle
import io.github.koalaplot.core.style.AreaStyle
import io.github.koalaplot.core.style.LineStyle
import io.github.koalaplot.core.xygraph.CategoryAxisModel
import io.github.koalaplot.core.xygraph.DefaultPoint
import io.github.koalaplot.core.xygraph.FloatLinearAxisModel
import io.github.koalaplot.core.xygraph.XYGraph

/**
 * A line chart over a categorical X axis. With [area] set and multiple series, the series are plotted
 * together as a **stacked area**; otherwise each series becomes a stroked line (filled when it is the
 * only series and [area] is set).
 *
 * @param curved smooth the lines (cubic bezier) instead of straight segments.
 */
@Composable
public fun LineChart(
    data: ChartData,
    modifier: Modifier = Modifier,
    area: Boolean = false,
    curved: Boolean = false,
    style: ChartStyle = ChartStyle(),
    title: String? = null,
) {
    val theme = LocalReportTheme.current
    val palette = style.palette ?: theme.palette
    // Stacking needs both the area flag and at least two series. A single series with area set
    // goes instead to the filled AreaPlot2 branch below.
    val stacked = area && data.series.size > 1

    ReportCard(modifier = modifier, title = title) {
        ChartLayout(
            modifier = Modifier.fillMaxWidth().height(220.dp),
        ) {
            // X labels show category strings unchanged, and Y labels pass through
            // style.valueFormat. The stacked flag is passed on because stacked tops are sums, not
            // single values.
            XYGraph(
                CategoryAxisModel(data.categories),
                FloatLinearAxisModel(
                    range = 0f..yAxisTop(data, stacked = stacked),
                    minorTickCount = 0,
                ),
                axisContent(theme) { it },
                axisContent(theme) { style.valueFormat(it) },
                gridStyle = horizontalGridStyle(theme, style.showGrid),
            ) {
                if (stacked) {
                    // For example, with series A = [1, 2] and B = [3, 4], area A is drawn at 1 and
                    // 2, and area B at 4 and 6.
                    val stackAreas = data.series.indices.map { s ->
                        val color = data.series[s].color ?: palette[s % palette.size]
                        // Each stacked series is drawn at its cumulative value.
                        val points = data.categories.mapIndexed { ci, cat ->
                            DefaultPoint(cat, cumulativeAt(data, s, ci))
                        }
                        // Every stacked area uses the same 2dp stroke and a 0.25 fill alpha.
                        StackArea.LinearStackArea(
                            points = points,
                            style = StackedAreaStyle(
                                lineStyle = LineStyle(brush = SolidColor(color), strokeWidth = 2.dp),
                                areaStyle = AreaStyle(brush = SolidColor(color), alpha = 0.25f),
                            ),
                        )
                    }
                    // The series keep their list order, so the first series is the bottom layer.
                    StackedAreaPlot(areaBaseline = AreaBaseline.HorizontalLine(0f), areas = stackAreas)
                } else {
                    data.series.forEachIndexed { i, s ->
                        val color = s.color ?: palette[i % palette.size]
                        // Each series is drawn against every category. Missing trailing points
                        // plot as 0, and points past the last category are dropped.
                        val points = data.categories.mapIndexed { ci, cat ->
                            DefaultPoint(cat, s.points.getOrElse(ci) { 0f })
                        }
                        val lineStyle = LineStyle(
                            brush = SolidColor(color),
                            strokeWidth = 2.dp,
                            pathEffect = if (s.style == SeriesLineStyle.DASHED) {
                                // Dashed lines alternate 8 units drawn with 8 units of gap.
                                PathEffect.dashPathEffect(floatArrayOf(8f, 8f))
                            } else null,
                        )
                        when {
                            // Branch order matters here: a single filled series is checked first,
                            // so the curved flag has no effect on it.
                            area && data.series.size == 1 ->
                                AreaPlot2(
                                    data = points,
                                    areaBaseline = AreaBaseline.HorizontalLine(0f),
                                    areaStyle = AreaStyle(brush = SolidColor(color), alpha = 0.15f),
                                    linePlotStyle = lineStyle,
                                )
                            curved ->
                                CubicBezierLinePlot(data = points, linePlotStyle = lineStyle)
                            else ->
                                LinePlot2(data = points, linePlotStyle = lineStyle)
                        }
                    }
                }
            }
        }
        // A one-series chart never shows a legend, even when style.legend.show is true.
        if (style.legend.show && data.series.size > 1) {
            Spacer(Modifier.height(10.dp))
            Legend(
                labels = data.series.map { it.label },
                colors = data.series.mapIndexed { i, s -> s.color ?: palette[i % palette.size] },
            )
        }
    }
}

/** Cumulative value of series [seriesIndex] for category [categoryIndex]. */
private fun cumulativeAt(data: ChartData, seriesIndex: Int, categoryIndex: Int): Float {
    var sum = 0f
    // The range is inclusive, so the series' own value is part of the sum. For seriesIndex 1 at
    // category 0 the result is series 0's point plus series 1's point. Each call loops again from
    // series 0.
    for (s in 0..seriesIndex) {
        // A series shorter than the categories adds 0 at that index rather than failing.
        sum += data.series[s].points.getOrElse(categoryIndex) { 0f }
    }
    return sum
}
