package io.elvedex.womblot.compose.model

import androidx.compose.ui.graphics.Color

/** Shared styling/config consumed by the chart composables. All fields have defaults. */
data class ChartStyle(
    /** Series/slice colors; `null` for the default palette. */
    val palette: List<Color>? = null,
    val legend: LegendConfig = LegendConfig(),
    /** Formats axis/tooltip numbers. */
    val valueFormat: (Float) -> String = ::defaultNumberFormat,
    /** Optional target value. */
    val target: Float? = null,
    /** Optional label drawn in the chart center. */
    val centerLabel: String? = null,
    val showGrid: Boolean = true,
)
