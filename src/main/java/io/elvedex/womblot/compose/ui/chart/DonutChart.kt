/*
 * Draws a proportional chart from the first series of the chart data inside a ReportCard, with a
 * 160dp canvas of wedges on the left and a legend column on the right. Both halves index the same
 * colors list by category position, so wedge i and legend row i always share a colour. The total
 * is summed once and drives every wedge sweep, the centre figure and each legend percentage.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.theme.LocalReportTheme
import io.elvedex.womblot.compose.ui.ReportCard
import kotlin.math.roundToInt

/**
 * Proportional breakdown chart. [hole] (0‒1) controls the inner radius: 0 renders a pie chart,
 * anything above renders a donut of width `1 - hole`. Uses the first series only.
 *
 * With a hole, its centre shows the formatted total and, below it, [ChartStyle.centerLabel].
 * A colour legend always lists the categories with their percentage share.
 */
@Composable
fun DonutChart(
    data: ChartData,
    modifier: Modifier = Modifier,
    hole: Float = 0.6f,
    style: ChartStyle = ChartStyle(),
    title: String? = null,
) {
    val theme = LocalReportTheme.current
    // The style's palette wins over the theme's, and the modulo cycles it, so seven categories
    // over five colours reuse the first two colours for categories 5 and 6.
    val palette = style.palette ?: theme.palette
    val values = data.series.firstOrNull()?.points ?: emptyList()
    // A missing or empty series gives a total of 0, which makes every sweep 0 and every legend
    // entry "0%".
    val total = values.sum()
    // One colour per category or point, whichever is more, so points past the last category
    // still get a wedge.
    val colors = List(maxOf(data.categories.size, values.size)) { palette[it % palette.size] }

    ReportCard(modifier, title) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(160.dp), contentAlignment = Alignment.Center) {
                Canvas(Modifier.fillMaxSize()) {
                    // Compose measures 0° at three o'clock and turns clockwise, so -90 starts the
                    // first wedge at twelve o'clock.
                    var start = -90f
                    // Each sweep is the value's share of 360°, e.g. values 1, 1, 2 give 90°, 90°
                    // and 180°, and adding each sweep to start makes the next wedge begin where
                    // this one ended.
                    values.forEachIndexed { index, value ->
                        val sweep = if (total > 0) value / total * 360f else 0f
                        // With no size or offset given, the arc fills the whole canvas, and
                        // useCenter closes each arc to the centre as a filled wedge.
                        drawArc(
                            color = colors[index],
                            startAngle = start,
                            sweepAngle = sweep,
                            useCenter = true,
                        )
                        start += sweep
                    }
                    // Punch the hole to make it a donut.
                    if (hole > 0f) {
                        // The donut comes from painting the surface colour over the middle: radius
                        // is hole times half the shorter side, so 0.6 on 160dp gives a 48dp disc
                        // and a 32dp ring.
                        drawCircle(
                            color = theme.surface,
                            radius = (size.minDimension / 2f) * hole,
                        )
                    }
                }
                // This column overlays the canvas, centred by the Box, and appears only when there
                // is a hole for it to sit in.
                if (hole > 0f) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = style.valueFormat(total),
                            color = theme.onSurface,
                            fontSize = 22.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                        )
                        style.centerLabel?.let {
                            Text(it, color = theme.subdued, fontSize = 11.sp)
                        }
                    }
                }
            }
            Spacer(Modifier.width(18.dp))
            // Weight 1 gives the legend whatever row width the chart and spacer leave.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                data.categories.forEachIndexed { index, category ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            Modifier
                                .size(10.dp)
                                .clip(RoundedCornerShape(50))
                                .background(colors[index]),
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = category,
                            modifier = Modifier.weight(1f),
                            color = theme.onSurface,
                            fontSize = 13.sp,
                        )
                        // Categories with no matching point fall back to 0 and read "0%".
                        Text(
                            text = percentLabel(values.getOrElse(index) { 0f }, total),
                            color = theme.subdued,
                            fontSize = 13.sp,
                            fontWeight = androidx.compose.ui.text.font.FontWeight.Medium,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Rounds to the nearest whole percent, so 1 of 3 gives 33.33 and "33%", and shares need not add up
 * to 100; a zero or negative total returns "0%" without dividing.
 */
private fun percentLabel(value: Float, total: Float): String =
    if (total <= 0f) "0%" else "${(value / total * 100).roundToInt()}%"
