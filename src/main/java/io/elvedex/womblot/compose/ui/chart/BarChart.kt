/*
 * Draws a category bar chart in a report card, as side-by-side or stacked bars per category, with
 * an optional legend. BarChart reads the theme, sizes the value axis with yAxisTop and turns each
 * category into a plot entry through groupedEntry or stackedEntry. Bars and legend swatches both
 * get their colour from barColor by index. The axis and grid helpers at the end take the theme as
 * a parameter.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.theme.LocalReportTheme
import io.elvedex.womblot.compose.theme.ReportTheme
import io.elvedex.womblot.compose.ui.Legend
import io.elvedex.womblot.compose.ui.ReportCard
import io.github.koalaplot.core.ChartLayout
import io.github.koalaplot.core.bar.BarPlotGroupedPointEntry
import io.github.koalaplot.core.bar.DefaultBar
import io.github.koalaplot.core.bar.DefaultBarPosition
import io.github.koalaplot.core.bar.GroupedVerticalBarPlot
import io.github.koalaplot.core.bar.StackedVerticalBarPlot
import io.github.koalaplot.core.bar.VerticalBarPlotStackedPointEntry
import io.github.koalaplot.core.style.LineStyle
import io.github.koalaplot.core.xygraph.AxisContent
import io.github.koalaplot.core.xygraph.CategoryAxisModel
import io.github.koalaplot.core.xygraph.FloatLinearAxisModel
import io.github.koalaplot.core.xygraph.XYGraph
import io.github.koalaplot.core.xygraph.rememberAxisStyle
import io.github.koalaplot.core.xygraph.rememberGridStyle

/**
 * Category bar chart — grouped (side-by-side) bars or stacked, per categorical
 * slot, one bar per series point in each category.
 */
@Composable
fun BarChart(
    data: ChartData,
    modifier: Modifier = Modifier,
    stacked: Boolean = false,
    style: ChartStyle = ChartStyle(),
    title: String? = null,
) {
    val theme = LocalReportTheme.current
    // A palette set on the style overrides the theme palette, but it is only used for series
    // without their own colour (see barColor).
    val palette = style.palette ?: theme.palette
    ReportCard(modifier = modifier, title = title) {
        // The plot has a fixed height of 220dp at full card width, and the legend sits below this
        // layout.
        ChartLayout(Modifier.fillMaxWidth().height(220.dp)) {
            // The value axis starts at 0, and its top comes from yAxisTop with the same stacked
            // flag as the plot, so the top matches the stacked totals or the single bars.
            XYGraph(
                xAxisModel = CategoryAxisModel(data.categories),
                yAxisModel = FloatLinearAxisModel(0f..yAxisTop(data, stacked)),
                xAxisContent = axisContent(theme) { it },
                yAxisContent = axisContent(theme) { style.valueFormat(it) },
                gridStyle = horizontalGridStyle(theme, style.showGrid),
            ) {
                if (stacked) {
                    // Entries are built in category order, so category i reads point i of every
                    // series.
                    val entries = data.categories.mapIndexed { i, category -> stackedEntry(category, data, i) }
                    // Stacks use one bar per category, so the bars are narrower than grouped bars;
                    // each segment's colour index is the second lambda argument.
                    StackedVerticalBarPlot(
                        entries,
                        barWidth = 0.5f,
                        bar = { _, barIndex, _ ->
                            DefaultBar(SolidColor(barColor(data, palette, barIndex)))
                        },
                    )
                } else {
                    val entries = data.categories.mapIndexed { i, category -> groupedEntry(category, data, i) }
                    // The grouped bars share 0.8 of each category slot, and the colour index is
                    // the second lambda argument.
                    GroupedVerticalBarPlot(
                        entries,
                        barWidth = 0.8f,
                        bar = { _, groupIndex, _ ->
                            DefaultBar(SolidColor(barColor(data, palette, groupIndex)))
                        },
                    )
                }
            }
        }
        if (style.legend.show && data.series.size > 1) {
            Spacer(Modifier.height(10.dp))
            // Labels and colours come from the same series order, so swatch i belongs to series i.
            Legend(data.series.map { it.label }, data.series.mapIndexed { i, _ -> barColor(data, palette, i) })
        }
    }
}

// One bar per series for this category, each starting at 0; a series without a
// point at this index contributes 0.
fun groupedEntry(
    category: String,
    data: ChartData,
    categoryIndex: Int,
): BarPlotGroupedPointEntry<String, Float> = object : BarPlotGroupedPointEntry<String, Float> {
    override val i = category
    // For example, series with points [3, 5] and [2] at categoryIndex 1 give one bar from 0 to 5
    // and one from 0 to 0.
    override val d = data.series.map { series -> DefaultBarPosition(0f, series.points.getOrElse(categoryIndex) { 0f }) }
}

// `y` holds the running stack height after each series (one entry per series);
// a series without a point at this index contributes 0.
private fun stackedEntry(
    category: String,
    data: ChartData,
    categoryIndex: Int,
): VerticalBarPlotStackedPointEntry<String, Float> = object : VerticalBarPlotStackedPointEntry<String, Float> {
    override val x = category
    override val yOrigin = 0f
    // For example, points 2, 3 and 1 at this index fold to [0, 2, 5, 6], and dropping the seed
    // leaves the stack tops [2, 5, 6].
    override val y = data.series.runningFold(0f) { acc, series -> acc + series.points.getOrElse(categoryIndex) { 0f } }.drop(1)
}

/**
 * A series' own colour wins, and otherwise the palette is cycled: with three palette colours,
 * index 4 takes palette[1].
 */
fun barColor(
    data: ChartData,
    palette: List<Color>,
    index: Int,
): Color = data.series.getOrNull(index)?.color ?: palette[index % palette.size]

// Largest bar (or stack) plus 15% headroom; 1 when there is no positive value.
fun yAxisTop(
    data: ChartData,
    stacked: Boolean,
): Float {
    val max = if (stacked) {
        // For stacked bars, take the tallest sum per category: series [2, 4] and [3] give sums 5
        // and 4, so the top is 5 × 1.15 = 5.75.
        data.categories.indices.maxOfOrNull { i ->
            data.series.fold(0f) { acc, series -> acc + series.points.getOrElse(i) { 0f } }
        } ?: 1f
    } else {
        // For grouped bars, take the largest single point of any series.
        data.series.flatMap { it.points }.maxOrNull() ?: 1f
    }
    // A max of 6 gives 6.9, and a max of zero or below gives exactly 1, so the top is always above
    // 0.
    return if (max <= 0f) 1f else max * 1.15f
}

/**
 * Gives null when the grid is off, and the grid-style helpers pass that value straight to
 * rememberGridStyle.
 */
fun gridLine(
    theme: ReportTheme,
    show: Boolean,
) = if (show) LineStyle(SolidColor(theme.gridColor), 1.dp) else null

/**
 * Each axis label shows the formatted value as 10sp text in the theme axis colour, and the title
 * slot is left empty.
 */
@Composable
fun <T> axisContent(
    theme: ReportTheme,
    format: (T) -> String,
): AxisContent<T> = AxisContent(
    label = { v ->
        Text(format(v), color = theme.axisColor, fontSize = 10.sp)
    },
    title = {},
    style = rememberAxisStyle(color = theme.axisColor),
)

/**
 * Only the first line slot of rememberGridStyle is filled here, while verticalGridStyle fills the
 * third.
 */
@Composable
fun horizontalGridStyle(
    theme: ReportTheme,
    show: Boolean,
) = rememberGridStyle(gridLine(theme, show), null, null, null)

@Composable
fun verticalGridStyle(
    theme: ReportTheme,
    show: Boolean,
) = rememberGridStyle(null, null, gridLine(theme, show), null)
