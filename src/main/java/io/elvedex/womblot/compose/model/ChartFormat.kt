/*
 * Formats numbers and percent changes as display text for charts.
 */
@file:JvmName("ChartDataKt")

package io.elvedex.womblot.compose.model

/** Trim trailing `.0` so whole numbers read cleanly (e.g. `1234.0` → `"1234"`). */
fun defaultNumberFormat(value: Float): String =
    if (kotlin.math.abs(value) <= Float.MAX_VALUE && value % 1f == 0f) value.toLong().toString() else "$value"

/** Human text for a [Delta], e.g. `"+12.5%"`. */
fun deltaLabel(delta: Delta): String {
    val sign = when (delta.direction) {
        Delta.Direction.UP -> "+"
        Delta.Direction.DOWN -> "-"
        Delta.Direction.FLAT -> ""
    }
    // E.g. UP with 12.5 gives "+12.5%", and UP with 12.0 gives "+12%" because whole numbers lose
    // the trailing .0.
    return "$sign${defaultNumberFormat(delta.percent)}%"
}
