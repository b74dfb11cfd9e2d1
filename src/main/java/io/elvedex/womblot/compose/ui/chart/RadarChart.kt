/*
 * Renders a radar chart inside a report card, scaling one shared radial axis to the largest value
 * across all series and drawing one outlined, lightly filled shape per series over the category
 * spokes. A series uses its own color if set; otherwise the style palette, or the theme palette,
 * is cycled by series index. Plot and legend use the same color rule, so they always match.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.theme.LocalReportTheme
import io.elvedex.womblot.compose.ui.Legend
import io.elvedex.womblot.compose.ui.ReportCard
import io.github.koalaplot.core.polar.CategoryAngularAxisModel
import io.github.koalaplot.core.polar.DefaultPolarPoint
import io.github.koalaplot.core.polar.FloatRadialAxisModel
import io.github.koalaplot.core.polar.PolarGraph
import io.github.koalaplot.core.polar.PolarPlotSeries
import io.github.koalaplot.core.style.AreaStyle
import io.github.koalaplot.core.style.LineStyle

/**
 * Multi-axis radar (spider) chart — values are plotted along spoke axes corresponding to the
 * provided [ChartData.categories].
 */
@Composable
fun RadarChart(
    data: ChartData,
    modifier: Modifier = Modifier,
    style: ChartStyle = ChartStyle(),
    title: String? = null,
) {
    val theme = LocalReportTheme.current
    val palette = style.palette ?: theme.palette
    // The radial maximum is the largest point in any series: points [3, 8] and [5] give 8. With no
    // points, or when every value is zero or below, it falls back to 1, so the axis range never
    // collapses or inverts.
    val max = (data.series.flatMap { it.points }.maxOrNull() ?: 1f).let { if (it <= 0f) 1f else it }

    ReportCard(modifier = modifier, title = title) {
        // The radial axis has three ticks at zero, half the maximum and the maximum, so a maximum
        // of 8 gives 0, 4 and 8.
        PolarGraph(
            radialAxisModel = FloatRadialAxisModel(range = listOf(0f, max / 2f, max)),
            angularAxisModel = CategoryAngularAxisModel(data.categories),
            modifier = Modifier.fillMaxWidth().height(300.dp),
            radialAxisLabels = { Text(style.valueFormat(it), color = theme.axisColor, fontSize = 9.sp) },
            angularAxisLabels = { category ->
                Text(category, color = theme.subdued, fontSize = 11.sp)
            }
        ) {
            data.series.forEachIndexed { i, series ->
                val color = series.color ?: palette[i % palette.size]
                // Missing values for a category are plotted as zero.
                val pts = data.categories.mapIndexed { j, cat ->
                    DefaultPolarPoint(series.points.getOrElse(j) { 0f }, cat)
                }
                // Points follow the category list, so values past the last category are not
                // plotted.
                PolarPlotSeries(
                    pts,
                    lineStyle = LineStyle(brush = SolidColor(color), strokeWidth = 2.dp),
                    areaStyle = AreaStyle(brush = SolidColor(color), alpha = 0.2f)
                )
            }
        }
        // The legend appears only for two or more series; a single series gets none.
        if (style.legend.show && data.series.size > 1) {
            Spacer(Modifier.height(10.dp))
            Legend(
                labels = data.series.map { it.label },
                colors = data.series.mapIndexed { i, s -> s.color ?: palette[i % palette.size] }
            )
        }
    }
}
