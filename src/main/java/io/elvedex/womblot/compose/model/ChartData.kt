package io.elvedex.womblot.compose.model

/** Plain data the chart composables render. Points align with [categories] by index. */
data class ChartData(
    val categories: List<String>,
    val series: List<ChartSeries>,
)
