/*
 * Draws a card holding a koalaplot bullet graph, one row per category. Row values come from the
 * first series by index, and the style's optional target is drawn as each row's comparative
 * marker. Each row scales its own axis to its value and target, shaded in three bands.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.theme.LocalReportTheme
import io.elvedex.womblot.compose.ui.ReportCard

/**
 * Bullet chart showing one bullet per category for the first series' values.
 */
@Composable
fun BulletChart(
    data: ChartData,
    modifier: Modifier = Modifier,
    style: ChartStyle = ChartStyle(),
    title: String? = null,
) {
    val theme = LocalReportTheme.current
    // With no series, every category shows 0.
    val values = data.series.firstOrNull()?.points ?: emptyList()
    val target = style.target
    // Three categories give 204 dp; one gives 84, raised to 120.
    val chartHeight = (data.categories.size * 60 + 24).coerceAtLeast(120)

    ReportCard(modifier = modifier, title = title) {
        io.github.koalaplot.core.bar.BulletGraphs(
            modifier = Modifier
                .fillMaxWidth()
                .height(chartHeight.dp),
        ) {
            // A category with no matching point draws 0.
            data.categories.forEachIndexed { index, category ->
                val value = values.getOrElse(index) { 0f }
                // The axis gets 10% headroom over the larger of value and target, floored at 1 so
                // zero rows keep a span: value 50 with target 80 gives 88.
                val maxValue = kotlin.math.max(
                    value,
                    kotlin.math.max(target ?: 0f, 1f),
                ) * 1.1f
                bullet(
                    io.github.koalaplot.core.xygraph.FloatLinearAxisModel(0f..maxValue),
                ) {
                    label {
                        Text(
                            text = category,
                            fontSize = 12.sp,
                            color = theme.onSurface,
                        )
                    }
                    axis {
                        labels { v ->
                            Text(
                                text = style.valueFormat(v),
                                fontSize = 9.sp,
                                color = theme.axisColor,
                            )
                        }
                    }
                    if (target != null) {
                        comparativeMeasure(target)
                    }
                    featuredMeasureBar(value)
                    // Bands end at half, four fifths and all of the axis: 44, 70.4 and 88 when the
                    // axis ends at 88.
                    ranges(
                        0f,
                        maxValue * 0.5f,
                        maxValue * 0.8f,
                        maxValue,
                    )
                }
            }
        }
    }
}
