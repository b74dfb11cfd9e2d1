/*
 * Defines the single composable entry point a custom visual implements, so the registry can draw
 * it by type.
 */
package io.elvedex.womblot.compose.registry

import androidx.compose.runtime.Composable
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle

/**
 * A custom visual that can be registered with [ReportVisualRegistry] and rendered as a
 * `@Composable`.
 */
interface ReportVisual {
    /**
     * Called from composition; title may be null.
     */
    @Composable
    fun Render(data: ChartData, style: ChartStyle, title: String?)
}
