package io.elvedex.womblot.model

/**
 * One cell of a [ReportResult].
 *
 * @property key Dimension name to that dimension's value for this cell.
 * @property values Measure name to its numeric value.
 */
data class ReportCell(
    val key: Map<String, Any?>,
    val values: Map<String, Double>,
)

/** This key value as text, or null when it is blank. */
fun Any.getAsStringOrNull(): String? = toString().takeIf { it.isNotBlank() }
