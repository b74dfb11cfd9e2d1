package io.elvedex.womblot.compose.model

/**
 * A single labelled metric value.
 *
 * @property label Human-readable metric name (e.g. "Revenue").
 * @property value Formatted value string (e.g. "F187.50").
 * @property delta Optional change indicator.
 */
data class Metric(
    val label: String,
    val value: String,
    val delta: Delta? = null,
)
