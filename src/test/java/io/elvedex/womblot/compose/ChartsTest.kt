/*
 * Compose UI tests that draw built-in visuals through the registry and check which texts reach the
 * semantics tree. Both tests register the built-ins first, then render several charts in one
 * column and count matching text nodes.
 */
package io.elvedex.womblot.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartSeries
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.registry.ReportVisualRegistry
import io.elvedex.womblot.compose.ui.chart.registerBuiltinVisuals
import org.junit.Rule
import org.junit.Test

class ChartsTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * One category per point, named c0, c1, and so on, plus `series` copies of the same points
     * named S1, S2 and so on.
     */
    private fun data(vararg points: Float, series: Int = 1) =
        ChartData(points.indices.map { "c$it" }, (1..series).map { ChartSeries("S$it", points.toList()) })

    @Test
    fun donutTotalAndSharesPieWithoutCentre() {
        // Render looks visuals up by type name, so the built-ins must be registered before
        // setContent.
        registerBuiltinVisuals()
        rule.setContent {
            Column {
                ReportVisualRegistry.Render("donut", data(1f, 1f, 2f), ChartStyle(centerLabel = "sales"))
                ReportVisualRegistry.Render("pie", data(3f, 3f, 6f))
                ReportVisualRegistry.Render("donut", data(0f, 0f))
                ReportVisualRegistry.Render("pie", ChartData(listOf("one"), listOf(ChartSeries("S", listOf(1f, 3f)))))
            }
        }
        // The donut total 1 + 1 + 2 is shown in its centre, next to the centre label.
        rule.onNodeWithText("4").assertExists()
        rule.onNodeWithText("sales").assertExists()
        // The pie total, 3 + 3 + 6 = 12, must not be shown, because a pie has no centre.
        rule.onNodeWithText("12").assertDoesNotExist()
        // Five 25% labels: two from the donut (1 of 4), two from the first pie (3 of 12) and one
        // from the last pie, whose single category holds the points 1 and 3.
        rule.onAllNodesWithText("25%").assertCountEquals(5)
        rule.onAllNodesWithText("50%").assertCountEquals(2)
        // The all-zero donut still labels its two slices 0%.
        rule.onAllNodesWithText("0%").assertCountEquals(2)
    }

    @Test
    fun targetNoteAndLegendOnlyForSeveralSeries() {
        registerBuiltinVisuals()
        rule.setContent {
            Column {
                // A target of 10 is expected to appear as the note "Target 10".
                ReportVisualRegistry.Render("targetBar", data(3f, 8f), ChartStyle(target = 10f))
                ReportVisualRegistry.Render("bar", data(1f, 2f, series = 2))
                ReportVisualRegistry.Render("line", data(5f, 6f))
            }
        }
        rule.onNodeWithText("Target 10").assertExists()
        rule.onNodeWithText("S2").assertExists()
        // The only S1 label comes from the two-series bar's legend, so the single-series line and
        // target bar show no legend.
        rule.onAllNodesWithText("S1").assertCountEquals(1)
    }
}
