/*
 * Renders a report table in Compose as a header row of column titles, then one body row per data
 * row, each followed by a divider. The header and the body both iterate the same columns list and
 * wrap each cell in CellBox with that column's weight and alignment, so cells stay lined up
 * vertically. Body cells are picked by index from each row and drawn as plain text or as a
 * StatusChip. All colors come from LocalReportTheme.
 */
package io.elvedex.womblot.compose.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import io.elvedex.womblot.compose.theme.LocalReportTheme

/**
 * A data table with an uppercase [columns] header and one [DataRow] per line,
 * separated by horizontal dividers. Cells render as plain text, or as a
 * [StatusChip] for [CellValue.Chip].
 */
@Composable
fun DataTable(
    columns: List<TableColumn>,
    rows: List<DataRow>,
    modifier: Modifier = Modifier,
) {
    // Read once here and captured by every header and body cell below, so a theme change
    // recomposes the whole table.
    val theme = LocalReportTheme.current
    Column(modifier = modifier.fillMaxWidth()) {
        // Header row
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The header cells and the body cells use the same weights, so each column gets the
            // same share of the width in every row.
            columns.forEach { col ->
                CellBox(
                    align = col.align,
                    modifier = Modifier.weight(col.weight),
                ) {
                    Text(
                        text = col.header.uppercase(),
                        color = theme.subdued,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        // This divider sits under the header; each body row adds its own divider after it, so the
        // table ends with a divider.
        HorizontalDivider(color = theme.cardBorder)

        // Body rows
        rows.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Columns drive the loop, not cells. Cells beyond the column count are never
                // drawn.
                columns.forEachIndexed { i, col ->
                    CellBox(
                        align = col.align,
                        modifier = Modifier.weight(col.weight),
                    ) {
                        // The cell is looked up by column index. With 3 columns and a row of 2
                        // cells, the third index returns null and that box stays empty but keeps
                        // its width.
                        when (val cell = row.cells.getOrNull(i)) {
                            is CellValue.Plain -> Text(
                                text = cell.text,
                                color = cell.color ?: theme.onSurface,
                                fontSize = 13.sp,
                            )
                            is CellValue.Chip -> StatusChip(cell.text, cell.color)
                            // An empty branch still emits the CellBox, which keeps the weighted
                            // slot so later columns do not shift left.
                            null -> {}
                        }
                    }
                }
            }
            HorizontalDivider(color = theme.cardBorder)
        }
    }
}

/**
 * Aligns content inside the weighted slot; the caller's modifier carries the Row weight.
 */
@Composable
private fun CellBox(
    align: ColumnAlign,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    // Only END right-aligns; every other ColumnAlign value falls to start, and both are vertically
    // centered.
    Box(
        modifier = modifier,
        contentAlignment = if (align == ColumnAlign.END) Alignment.CenterEnd else Alignment.CenterStart,
    ) { content() }
}

@Composable
private fun StatusChip(text: String, color: Color) {
    // The 999.dp radius exceeds half of any realistic chip height, so the ends are fully rounded
    // into a pill. The fill is the same color at 15% alpha.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(color.copy(alpha = 0.15f))
            .padding(horizontal = 10.dp, vertical = 3.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The text uses the full-strength color over its own faint tint.
        Text(text, color = color, fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}
