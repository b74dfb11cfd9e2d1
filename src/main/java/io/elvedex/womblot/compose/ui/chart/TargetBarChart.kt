/*
 * Draws one horizontal row per category, all sharing a single scale taken from the largest point
 * or the target. Each row has a label, a track with a filled bar and an optional marker line, and
 * a formatted value. The same target value both places the marker in every row and feeds the
 * card's note.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.theme.LocalReportTheme
import io.elvedex.womblot.compose.ui.ReportCard

/**
 * Category bars with a single vertical target/benchmark marker — one line, no axis.
 * KPI "achieved vs target" in a row. Single series (the first) shows.
 */
@Composable
fun TargetBarChart(
    data: ChartData,
    modifier: Modifier = Modifier,
    style: ChartStyle = ChartStyle(),
    title: String? = null,
) {
    val theme = LocalReportTheme.current
    val palette = style.palette ?: theme.palette
    val color = palette.first()
    // Only the first series is read, and a chart with no series shows empty bars rather than
    // failing.
    val values = data.series.firstOrNull()?.points ?: emptyList()
    val target = style.target
    // The scale is never below 1, so the width divisions below cannot divide by zero. For example,
    // points [3, 8] with target 10 give 10, and no points with no target give 1.
    val maxVal = maxOf(values.maxOrNull() ?: 0f, (target ?: 0f).coerceAtLeast(1f))
    val note = target?.let { "Target ${style.valueFormat(it)}" }
    val barCorner = RoundedCornerShape(3.dp)

    ReportCard(modifier, title, note) {
        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            data.categories.forEachIndexed { i, label ->
                val v = values.getOrElse(i) { 0f }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(label, color = theme.onSurface, fontSize = 12.sp, modifier = Modifier.width(96.dp))
                    Spacer(Modifier.width(8.dp))
                    Box(Modifier.weight(1f).height(12.dp)) {
                        // The full-width track is drawn first, so the filled bar, which is a later
                        // child of the Box, paints over it.
                        Box(Modifier.fillMaxSize().clip(barCorner).background(theme.gridColor))
                        Box(
                            Modifier
                                .fillMaxHeight()
                                .fillMaxWidth((v / maxVal).coerceIn(0f, 1f))
                                .clip(barCorner)
                                .background(color),
                        )
                        if (target != null) {
                            // The fraction is clamped to stay inside (0, 1) because Compose
                            // weights must be positive. A target of 10 on scale 10 gives 0.999,
                            // which puts the marker at the right edge.
                            val frac = (target / maxVal).coerceIn(0.001f, 0.999f)
                            Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) {
                                Spacer(Modifier.weight(frac))
                                Box(Modifier.width(2.dp).fillMaxHeight().background(theme.onSurface))
                                Spacer(Modifier.weight(1f - frac))
                            }
                        }
                    }
                    Spacer(Modifier.width(8.dp))
                    // The label shows the raw value, not the clamped fraction, so values above the
                    // scale or below zero still read correctly.
                    Text(style.valueFormat(v), color = theme.onSurface, fontSize = 12.sp,
                        textAlign = TextAlign.End, modifier = Modifier.width(44.dp))
                }
            }
        }
    }
}
