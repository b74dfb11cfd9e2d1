/*
 * Draws a chart legend as one horizontal row of entries, each a small rounded colour swatch
 * followed by its label, with the text coloured from the report theme.
 */
package io.elvedex.womblot.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.elvedex.womblot.compose.theme.LocalReportTheme

/**
 * A chart legend: one swatch in `colors[i]` followed by `labels[i]` per entry, in a row.
 */
@Composable
fun Legend(labels: List<String>, colors: List<Color>) {
    // The theme comes from the composition local, so the label colour follows whichever
    // ReportThemeProvider encloses the legend.
    val theme = LocalReportTheme.current
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // Entries are driven by labels alone, so colors needs at least as many items as labels or
        // colors[i] throws; any extra colours are ignored.
        labels.forEachIndexed { i, label ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A 10 dp square clipped to 2 dp corners; the clip comes before the background so
                // the fill takes the rounded shape.
                Box(Modifier.size(10.dp).clip(RoundedCornerShape(2.dp)).background(colors[i]))
                Spacer(Modifier.width(6.dp))
                Text(label, color = theme.onSurface, fontSize = 12.sp)
            }
        }
    }
}
