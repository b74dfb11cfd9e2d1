/*
 * Keeps one process-wide map from type string to visual, so callers must register visuals before
 * Render can look one up by type and hand it the drawing.
 */
package io.elvedex.womblot.compose.registry

import androidx.compose.runtime.Composable
import io.elvedex.womblot.compose.model.ChartData
import io.elvedex.womblot.compose.model.ChartStyle

/**
 * Registers [ReportVisual]s by `type`, retrievable and renderable by that type.
 */
object ReportVisualRegistry {
    /**
     * Plain mutable map shared by every caller of this singleton object, since all methods read or
     * write it directly.
     */
    private val visuals = mutableMapOf<String, ReportVisual>()

    /** Registers [visual] under [type], overwriting any prior registration for that type. */
    fun register(type: String, visual: ReportVisual) {
        visuals[type] = visual
    }

    /** Every registered type. */
    fun types(): Set<String> = visuals.keys.toSet()

    /** Whether [type] has been registered. */
    fun has(type: String): Boolean = type in visuals

    /** Renders the visual registered for [type], or throws if none is registered. */
    @Composable
    fun Render(type: String, data: ChartData, style: ChartStyle = ChartStyle(), title: String? = null) {
        // An unregistered type throws IllegalStateException during composition, so callers can
        // check has before rendering.
        val visual = visuals[type] ?: error("unknown report visual: $type")
        visual.Render(data, style, title)
    }
}
