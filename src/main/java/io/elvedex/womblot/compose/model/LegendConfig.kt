package io.elvedex.womblot.compose.model

/**
 * Configures the legend drawn beneath (or beside) a chart.
 *
 * @property show Whether to render the legend.
 * @property position Where the legend is placed relative to the chart area.
 * @property labels Optional explicit per-series labels.
 */
data class LegendConfig(
    val show: Boolean = true,
    val position: LegendPosition = LegendPosition.BOTTOM,
    val labels: List<String>? = null,
)
