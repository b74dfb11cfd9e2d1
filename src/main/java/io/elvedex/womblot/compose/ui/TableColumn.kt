package io.elvedex.womblot.compose.ui

/**
 * Column descriptor for a table.
 *
 * @param header The column header text.
 * @param weight Horizontal weight relative to other columns (default `1f`).
 * @param align The cell content alignment within the column.
 */
data class TableColumn(
    val header: String,
    val weight: Float = 1f,
    val align: ColumnAlign = ColumnAlign.START
)
