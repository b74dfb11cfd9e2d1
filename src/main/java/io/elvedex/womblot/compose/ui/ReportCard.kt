/*
 * Draws a rounded, bordered card whose colours and corner radius come from the ambient report
 * theme, with an optional header row above caller content. The header shows the title on the left
 * and the caption pushed to the right edge, and is skipped entirely when both are null.
 */
package io.elvedex.womblot.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.elvedex.womblot.compose.theme.LocalReportTheme

/**
 * A themed surface container: rounded, bordered, optionally titled.
 */
@Composable
fun ReportCard(
    modifier: Modifier = Modifier,
    title: String? = null,
    caption: String? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // Reading the composition local ties this card to the nearest provided theme, so it recomposes
    // when that theme changes.
    val theme = LocalReportTheme.current
    // One shape is used for both clip and border so the outline follows the same rounded corners.
    val shape = RoundedCornerShape(theme.cardRadius)

    // Clip comes before background so the fill is rounded, and padding comes last so the 16dp sits
    // inside the border.
    Column(
        modifier = modifier
            .clip(shape)
            .background(theme.surface)
            .border(1.dp, theme.cardBorder, shape)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (title != null || caption != null) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (title != null) {
                    // Weight 1f lets the title take all width the caption leaves, pushing the
                    // caption to the right end.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f),
                        color = theme.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                } else {
                    // Without a title, this weighted spacer fills the gap so the caption still
                    // sits at the right edge.
                    Spacer(Modifier.weight(1f))
                }
                if (caption != null) {
                    Text(
                        text = caption,
                        color = theme.subdued,
                        fontSize = 13.sp
                    )
                }
            }
            // The 10dp gap is added only when a header row exists, so a header-less card starts
            // its content directly.
            Spacer(Modifier.height(10.dp))
        }
        // Content runs in the outer ColumnScope, so the caller's children stack vertically below
        // the header.
        content()
    }
}
