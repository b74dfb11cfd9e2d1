package io.elvedex.womblot.compose.model

import androidx.compose.ui.graphics.Color

/** One plotted series; [points] align with [ChartData.categories] by index. */
data class ChartSeries(
    val label: String,
    val points: List<Float>,
    val color: Color? = null,
    val style: LineStyle = LineStyle.SOLID,
)
