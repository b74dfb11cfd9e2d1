package io.elvedex.womblot.compose.ui

/** One body row of a [DataTable]; [cells] align with the table's columns by index. */
data class DataRow(
    val cells: List<CellValue>,
)
