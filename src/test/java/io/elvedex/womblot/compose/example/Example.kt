/*
 * The library's example: one window with every registered visual, a DataTable and a ReportCard,
 * drawn from a small report result made in code.
 */
package io.elvedex.womblot.compose.example

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.model.toChartData
import io.elvedex.womblot.compose.registry.ReportVisualRegistry
import io.elvedex.womblot.compose.theme.ReportTheme
import io.elvedex.womblot.compose.theme.ReportThemeProvider
import io.elvedex.womblot.compose.ui.CellValue
import io.elvedex.womblot.compose.ui.ColumnAlign
import io.elvedex.womblot.compose.ui.DataRow
import io.elvedex.womblot.compose.ui.DataTable
import io.elvedex.womblot.compose.ui.ReportCard
import io.elvedex.womblot.compose.ui.TableColumn
import io.elvedex.womblot.compose.ui.chart.registerBuiltinVisuals
import io.elvedex.womblot.model.ReportCell
import io.elvedex.womblot.model.ReportResult

/**
 * With exitProcessOnExit false, closing the window ends the application call without exiting the
 * JVM process.
 */
fun main() = application(exitProcessOnExit = false) {
    // Registration has to come before types() is read below, or the loop draws no charts.
    registerBuiltinVisuals()
    // Eight cells, one per quarter and region, with sales = base + 20 × q for the quarter index q:
    // North gives 100, 120, 140 and 160, South 60, 80, 100 and 120.
    val result = ReportResult(
        listOf("Q1", "Q2", "Q3", "Q4").flatMapIndexed { q, quarter ->
            listOf("North" to 100.0, "South" to 60.0).map { (region, base) ->
                ReportCell(mapOf("quarter" to quarter, "region" to region), mapOf("sales" to base + 20 * q))
            }
        },
    )
    // Categories Q1 to Q4, with one series for North and one for South.
    val byRegion = result.toChartData("quarter", "sales", seriesBy = "region")
    // A single "sales" series; as ChartDataTest expects, each quarter takes its first cell's
    // value, which here is North's.
    val single = result.toChartData("quarter", "sales")
    // target is read by the charts that draw a target, and centerLabel by the donut.
    val style = ChartStyle(target = 150f, centerLabel = "sales")
    val theme = ReportTheme.Light
    Window(::exitApplication, rememberWindowState(width = 900.dp, height = 1000.dp), title = "womblot example") {
        ReportThemeProvider(theme) {
            Column(
                Modifier.fillMaxSize().background(Color(0xFFF3F5F7)).verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Every registered type is drawn in listing order and titled with its own name;
                // the four single-series kinds get the one-series data and all others the
                // per-region data.
                ReportVisualRegistry.types().forEach { type ->
                    val data = if (type in setOf("bullet", "targetBar", "donut", "pie")) single else byRegion
                    ReportVisualRegistry.Render(type, data, style, title = type)
                }
                // The Sales column aligns its cells to the end.
                DataTable(
                    listOf(TableColumn("Region", 2f), TableColumn("Status"), TableColumn("Sales", align = ColumnAlign.END)),
                    listOf(
                        DataRow(listOf(CellValue.Plain("North"), CellValue.Chip("On target", theme.success), CellValue.Plain("580"))),
                        DataRow(listOf(CellValue.Plain("South"), CellValue.Chip("Behind", theme.critical), CellValue.Plain("360"))),
                    ),
                )
                ReportCard(title = "Sales", caption = "Q1 to Q4") { Text("940 across both regions", color = theme.onSurface) }
            }
        }
    }
}
