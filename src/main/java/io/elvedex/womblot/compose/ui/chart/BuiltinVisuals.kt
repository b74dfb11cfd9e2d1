/*
 * Binds twelve string keys to chart renderers by registering one anonymous ReportVisual per key in
 * ReportVisualRegistry. Each Render passes the incoming data, style and title unchanged to a chart
 * composable. Only the variant arguments differ between keys, so several keys share one chart
 * function. Nothing is registered until registerBuiltinVisuals is called.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.runtime.Composable
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.registry.ReportVisual
import io.elvedex.womblot.compose.registry.ReportVisualRegistry

/**
 * Registers the built-in visuals shipped by this module against the matching string keys.
 */
fun registerBuiltinVisuals() {
    // The keys "bar" and "barStacked" both render BarChart and differ only in the stacked flag.
    ReportVisualRegistry.register("bar", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            BarChart(data, stacked = false, style = style, title = title)
    })
    ReportVisualRegistry.register("barStacked", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            BarChart(data, stacked = true, style = style, title = title)
    })
    // These are the horizontal counterparts of the bar keys, again split only by the stacked flag.
    ReportVisualRegistry.register("hbar", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            HorizontalBarChart(data, stacked = false, style = style, title = title)
    })
    ReportVisualRegistry.register("hbarStacked", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            HorizontalBarChart(data, stacked = true, style = style, title = title)
    })
    // The keys "line", "lineCurved" and "area" share LineChart. Area sets area to true. The
    // curved key keeps area false and adds curved = true. Line and area leave curved at
    // LineChart's default.
    ReportVisualRegistry.register("line", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            LineChart(data, area = false, style = style, title = title)
    })
    ReportVisualRegistry.register("lineCurved", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            LineChart(data, area = false, curved = true, style = style, title = title)
    })
    ReportVisualRegistry.register("area", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            LineChart(data, area = true, style = style, title = title)
    })
    // The keys "radar", "bullet" and "targetBar" pass no variant arguments, so each one maps to
    // its own chart with that chart's defaults.
    ReportVisualRegistry.register("radar", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            RadarChart(data, style = style, title = title)
    })
    ReportVisualRegistry.register("bullet", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            BulletChart(data, style = style, title = title)
    })
    // The keys "donut" and "pie" share DonutChart. The hole value of 0.6f versus 0f is the only
    // difference between them.
    ReportVisualRegistry.register("donut", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            DonutChart(data, hole = 0.6f, style = style, title = title)
    })
    ReportVisualRegistry.register("pie", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            DonutChart(data, hole = 0f, style = style, title = title)
    })
    ReportVisualRegistry.register("targetBar", object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) =
            TargetBarChart(data, style = style, title = title)
    })
}
