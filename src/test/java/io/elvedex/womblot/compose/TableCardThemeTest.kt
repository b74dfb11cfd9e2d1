/*
 * Compose UI tests for DataTable, ReportCard and the report theme presets, plus one plain
 * assertion on how the theme presets relate. The table and card tests render content and inspect
 * text nodes and positions; the theme test captures what LocalReportTheme gives inside
 * ReportThemeProvider.
 */
package io.elvedex.womblot.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTopPositionInRootIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import io.elvedex.womblot.compose.theme.LocalReportTheme
import io.elvedex.womblot.compose.theme.ReportPalettes
import io.elvedex.womblot.compose.theme.ReportTheme
import io.elvedex.womblot.compose.theme.ReportThemeProvider
import io.elvedex.womblot.compose.ui.CellValue
import io.elvedex.womblot.compose.ui.DataRow
import io.elvedex.womblot.compose.ui.DataTable
import io.elvedex.womblot.compose.ui.ReportCard
import io.elvedex.womblot.compose.ui.TableColumn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class TableCardThemeTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun dataTableShowsHeadersAndCells() {
        rule.setContent {
            // The second row has one cell while there are three columns.
            DataTable(
                listOf(TableColumn("Name"), TableColumn("Status"), TableColumn("Amount")),
                listOf(
                    DataRow(listOf(CellValue.Plain("Ann"), CellValue.Chip("Late", Color.Red), CellValue.Plain("5"))),
                    DataRow(listOf(CellValue.Plain("Bob"))),
                ),
            )
        }
        // Headers are expected in upper case: "Name" is shown as "NAME".
        listOf("NAME", "STATUS", "AMOUNT", "Ann", "Late", "5", "Bob").forEach { rule.onNodeWithText(it).assertExists() }
        // Exactly seven text nodes, three headers and four cells, so the short row's missing cells
        // add no text.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text)).assertCountEquals(7)
    }

    @Test
    fun reportCardHeaderOnlyWithTitleOrCaption() {
        rule.setContent {
            Row {
                // The first card has a title, a caption and an empty body; the second has only a
                // body.
                ReportCard(title = "Title", caption = "Caption") {}
                ReportCard { Text("body") }
            }
        }
        rule.onNodeWithText("Title").assertExists()
        rule.onNodeWithText("Caption").assertExists()
        // The body is expected 16 dp from the top, so a card with no title or caption reserves no
        // header space above it.
        rule.onNodeWithText("body").assertTopPositionInRootIsEqualTo(16.dp)
    }

    @Test
    fun themePresetsAndProvider() {
        // Series index 7 wraps round to the colour at index 1 of the default palette.
        assertEquals(ReportPalettes.Default[1], ReportTheme.Light.seriesColor(7))
        // The light and dark presets share their palette and card radius.
        assertEquals(ReportTheme.Light.palette, ReportTheme.Dark.palette)
        assertEquals(ReportTheme.Light.cardRadius, ReportTheme.Dark.cardRadius)
        // light(p) and dark(p) are expected to equal the presets with only the palette replaced.
        assertEquals(ReportTheme.Light.copy(palette = ReportPalettes.Cool), ReportTheme.light(ReportPalettes.Cool))
        assertEquals(ReportTheme.Dark.copy(palette = ReportPalettes.Warm), ReportTheme.dark(ReportPalettes.Warm))
        var seen: ReportTheme? = null
        // seen captures the theme the provider supplies; waitForIdle makes sure composition has
        // run before the assertion.
        rule.setContent { ReportThemeProvider(ReportTheme.Dark) { seen = LocalReportTheme.current } }
        rule.waitForIdle()
        assertEquals(ReportTheme.Dark, seen)
    }
}
