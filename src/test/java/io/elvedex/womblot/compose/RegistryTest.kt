/*
 * Tests ReportVisualRegistry: registering and replacing a visual under a name, listing types,
 * rendering by name, failing on an unknown name, and drawing every built-in with its title. The
 * registry is a shared object, so registrations made by one test stay visible to the others.
 */
package io.elvedex.womblot.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartSeries
import io.elvedex.womblot.compose.model.ChartStyle
import io.elvedex.womblot.compose.registry.ReportVisual
import io.elvedex.womblot.compose.registry.ReportVisualRegistry
import io.elvedex.womblot.compose.ui.chart.registerBuiltinVisuals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

class RegistryTest {
    @get:Rule
    val rule = createComposeRule()

    private val data = ChartData(
        listOf("Q1", "Q2"),
        listOf(ChartSeries("North", listOf(1f, 2f)), ChartSeries("South", listOf(3f, 4f))),
    )

    /**
     * The test visual writes its own text and the title it received, which shows both which
     * registration was drawn and that the title is passed through.
     */
    private fun visual(text: String) = object : ReportVisual {
        @Composable override fun Render(data: ChartData, style: ChartStyle, title: String?) = Text("$text $title")
    }

    @Test
    fun registerReplacesAndRenders() {
        // This holds only while no earlier test has registered "custom".
        assertFalse(ReportVisualRegistry.has("custom"))
        ReportVisualRegistry.register("custom", visual("first"))
        // A second registration under the same name replaces the first, so "second T" is expected.
        ReportVisualRegistry.register("custom", visual("second"))
        assertTrue(ReportVisualRegistry.has("custom"))
        assertTrue("custom" in ReportVisualRegistry.types())
        rule.setContent { ReportVisualRegistry.Render("custom", data, title = "T") }
        rule.onNodeWithText("second T").assertExists()
    }

    @Test
    fun unknownTypeFails() {
        // Rendering an unregistered type throws IllegalStateException, which surfaces out of
        // setContent.
        assertThrows(IllegalStateException::class.java) {
            rule.setContent { ReportVisualRegistry.Render("missing", data) }
        }
    }

    @Test
    fun builtinVisualsRenderWithTitles() {
        registerBuiltinVisuals()
        val types = listOf(
            "bar", "barStacked", "hbar", "hbarStacked", "line", "lineCurved", "area",
            "radar", "bullet", "donut", "pie", "targetBar",
        )
        // The filter ignores other types, such as "custom", that other tests may add, so this
        // checks that the twelve built-ins are all present and listed in this order.
        assertEquals(types, ReportVisualRegistry.types().filter { it in types })
        rule.setContent {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // The target of 3 gives bullet and targetBar a target to draw.
                types.forEach { ReportVisualRegistry.Render(it, data, ChartStyle(target = 3f), title = "title $it") }
            }
        }
        // Every built-in must show the title it was given.
        types.forEach { rule.onNodeWithText("title $it").assertExists() }
    }
}
