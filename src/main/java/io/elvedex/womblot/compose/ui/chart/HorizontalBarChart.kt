/*
 * Draws a themed card holding a horizontal bar chart, with categories down the y axis and values
 * along the x axis, either as grouped bars or as stacked bars. The card's height grows with the
 * number of categories, and colors come from the style's palette or else the theme's palette. The
 * same barColor call colors both the bars and the legend. In stacked mode each category's entry
 * holds running totals across all series, built by horizontalStackedEntry.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.theme.LocalReportTheme
import io.elvedex.womblot.compose.ui.Legend
import io.elvedex.womblot.compose.ui.ReportCard
import io.github.koalaplot.core.ChartLayout
import io.github.koalaplot.core.bar.DefaultBar
import io.github.koalaplot.core.bar.GroupedHorizontalBarPlot
import io.github.koalaplot.core.bar.HorizontalBarPlotStackedPointEntry
import io.github.koalaplot.core.bar.StackedHorizontalBarPlot
import io.github.koalaplot.core.xygraph.CategoryAxisModel
import io.github.koalaplot.core.xygraph.FloatLinearAxisModel
import io.github.koalaplot.core.xygraph.XYGraph

/** A themed horizontal bar chart card - grouped or stacked depending on [stacked]. */
@Composable
fun HorizontalBarChart(
    data: ChartData,
    modifier: Modifier = Modifier,
    stacked: Boolean = false,
    style: ChartStyle = ChartStyle(),
    title: String? = null
) {
    val theme = LocalReportTheme.current
    // A non-null palette on the style overrides the theme palette for both the bars and the
    // legend.
    val palette = style.palette ?: theme.palette
    // The height allows 44 dp per category plus 56 dp, with a floor of 180: three categories give
    // 56 + 132 = 188, while two give 144, which is raised to 180.
    val chartHeight = (56 + data.categories.size * 44).coerceAtLeast(180)

    ReportCard(modifier = modifier, title = title) {
        ChartLayout(
            modifier = Modifier.fillMaxWidth().height(chartHeight.dp)
        ) {
            // The x axis always starts at 0, and its top comes from yAxisTop, which is told
            // whether the bars are stacked.
            XYGraph(
                xAxisModel = FloatLinearAxisModel(0f..yAxisTop(data, stacked)),
                yAxisModel = CategoryAxisModel(data.categories),
                xAxisContent = axisContent(theme, format = { style.valueFormat(it) }),
                yAxisContent = axisContent(theme, format = { it }),
                gridStyle = verticalGridStyle(theme, style.showGrid)
            ) {
                // The stacked plot uses narrower bars (0.5) than the grouped plot (0.8).
                if (stacked) {
                    StackedHorizontalBarPlot(
                        data = data.categories.mapIndexed { index, category ->
                            horizontalStackedEntry(category, data, index)
                        },
                        bar = { _, barIndex, _ ->
                            DefaultBar(SolidColor(barColor(data, palette, barIndex)))
                        },
                        barWidth = 0.5f
                    )
                } else {
                    GroupedHorizontalBarPlot(
                        data = data.categories.mapIndexed { index, category ->
                            groupedEntry(category, data, index)
                        },
                        bar = { _, groupIndex, _ ->
                            DefaultBar(SolidColor(barColor(data, palette, groupIndex)))
                        },
                        barWidth = 0.8f
                    )
                }
            }
        }
        // The legend appears only when the style enables it and there is more than one series.
        if (style.legend.show && data.series.size > 1) {
            Spacer(Modifier.height(10.dp))
            Legend(
                labels = data.series.map { it.label },
                colors = data.series.mapIndexed { index, _ -> barColor(data, palette, index) }
            )
        }
    }
}

/** Builds a stacked entry whose x values are the running totals of every series at [categoryIndex]. */
private fun horizontalStackedEntry(
    category: String,
    data: ChartData,
    categoryIndex: Int
): HorizontalBarPlotStackedPointEntry<Float, String> =
    object : HorizontalBarPlotStackedPointEntry<Float, String> {
        // The category string places the bar on the CategoryAxisModel built from the same
        // categories list.
        override val y = category
        override val xOrigin = 0f
        // Each value is the cumulative sum up to and including that series, so the segment ends
        // stay ordered and never overlap.
        override val x: List<Float> = buildList {
            var running = 0f
            // A series too short for this category adds 0 but still adds an entry, so every list
            // has one value per series. For example, with A = [2, 5] and B = [3], category 1 gives
            // [5, 5] and category 0 gives [2, 5].
            data.series.forEach { series ->
                running += if (categoryIndex in series.points.indices) series.points[categoryIndex] else 0f
                add(running)
            }
        }
    }
