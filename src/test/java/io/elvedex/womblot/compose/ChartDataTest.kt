/*
 * Unit tests for the plain functions behind the charts: turning a ReportResult into ChartData,
 * number and delta labels, the y-axis top and the choice of bar colour. Each test builds tiny
 * inputs in code and asserts exact outputs, so no composition is needed.
 */
package io.elvedex.womblot.compose

import androidx.compose.ui.graphics.Color
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartSeries
import io.elvedex.womblot.compose.model.Delta
import io.elvedex.womblot.compose.model.defaultNumberFormat
import io.elvedex.womblot.compose.model.deltaLabel
import io.elvedex.womblot.compose.model.toChartData
import io.elvedex.womblot.compose.ui.chart.barColor
import io.elvedex.womblot.compose.ui.chart.yAxisTop
import io.elvedex.womblot.model.ReportCell
import io.elvedex.womblot.model.ReportResult
import org.junit.Assert.assertEquals
import org.junit.Test

class ChartDataTest {
    /**
     * region may be null, which gives a cell with no series value.
     */
    private fun cell(quarter: String, region: String?, sales: Double) =
        ReportCell(mapOf("quarter" to quarter, "region" to region), mapOf("sales" to sales))

    @Test
    fun toChartDataBuildsOneSeriesOrOnePerSeriesValue() {
        // Q1 has two cells, North and South, and Q3's cell has a null region.
        val result = ReportResult(
            listOf(cell("Q1", "North", 1.0), cell("Q1", "South", 2.0), cell("Q2", "North", 3.0), cell("Q3", null, 4.0)),
        )
        // With no series dimension there is one series named after the measure, and Q1 is expected
        // to be 1, the first Q1 cell's value, not the sum 3.
        assertEquals(
            ChartData(listOf("Q1", "Q2", "Q3"), listOf(ChartSeries("sales", listOf(1f, 3f, 4f)))),
            result.toChartData("quarter", "sales"),
        )
        // One series per region in first-seen order; a quarter a region lacks is 0, and the
        // null-region Q3 cell joins no series while Q3 stays a category.
        assertEquals(
            ChartData(
                listOf("Q1", "Q2", "Q3"),
                listOf(ChartSeries("North", listOf(1f, 3f, 0f)), ChartSeries("South", listOf(2f, 0f, 0f))),
            ),
            result.toChartData("quarter", "sales", seriesBy = "region"),
        )
    }

    @Test
    fun numberAndDeltaText() {
        // A whole number prints without a decimal point.
        assertEquals("1234", defaultNumberFormat(1234f))
        assertEquals("12.5", defaultNumberFormat(12.5f))
        // UP gets a plus sign, DOWN a minus sign and FLAT none; 3f prints as "3", with no ".0".
        assertEquals("+12.5%", deltaLabel(Delta(12.5f, Delta.Direction.UP)))
        assertEquals("-3%", deltaLabel(Delta(3f, Delta.Direction.DOWN)))
        assertEquals("0%", deltaLabel(Delta(0f, Delta.Direction.FLAT)))
    }

    @Test
    fun yAxisTopAndBarColor() {
        val data = ChartData(listOf("a", "b"), listOf(ChartSeries("A", listOf(2f, 4f)), ChartSeries("B", listOf(3f), Color.Black)))
        // Unstacked, the top is 1.15 times the largest point: 4 × 1.15 = 4.6. Stacked, it is 1.15
        // times the largest category sum: "a" gives 2 + 3 = 5, so 5.75.
        assertEquals(4.6f, yAxisTop(data, stacked = false), 1e-4f)
        assertEquals(5.75f, yAxisTop(data, stacked = true), 1e-4f)
        // When every value is zero the top falls back to 1.
        assertEquals(1f, yAxisTop(ChartData(listOf("a"), listOf(ChartSeries("A", listOf(0f)))), stacked = false))
        val palette = listOf(Color.Red, Color.Green, Color.Blue)
        // Series 1 has its own colour, so the palette is not used.
        assertEquals(Color.Black, barColor(data, palette, 1))
        // An index with no series colour wraps the palette: 4 mod 3 = 1, giving Green.
        assertEquals(Color.Green, barColor(data, palette, 4))
    }
}
