/*
 * Turns a ReportResult into ChartData: one dimension supplies the categories, and each point is
 * looked up from the cells by its category and optional series value, so every series aligns with
 * the categories by index.
 */
package io.elvedex.womblot.compose.model

import io.elvedex.womblot.model.ReportResult
import io.elvedex.womblot.model.getAsStringOrNull

/**
 * Adapt a [ReportResult] into chart data.
 *
 * - [category] = the dimension whose values become the categories
 * - Optional [seriesBy] dim = one series per distinct value (else a single series of [measure])
 * - [measure] = the numeric measure plotted
 */
fun ReportResult.toChartData(
    category: String,
    measure: String,
    seriesBy: String? = null,
): ChartData {
    val categories = categories(category)
    if (seriesBy == null) {
        val points = categories.map { c -> valueAt(this, mapOf(category to c), measure) }
        return ChartData(categories, listOf(ChartSeries(measure, points)))
    }
    // Series follow their first appearance in cells; cells with no usable seriesBy value are
    // skipped.
    val seriesKeys = cells.mapNotNull { it.key[seriesBy]?.getAsStringOrNull() }.distinct()
    val series = seriesKeys.map { s ->
        ChartSeries(
            label = s,
            points = categories.map { c -> valueAt(this, mapOf(category to c, seriesBy to s), measure) },
        )
    }
    return ChartData(categories, series)
}

/** Measure of the first cell whose key matches every entry of [match]; 0 when there is none. */
private fun valueAt(result: ReportResult, match: Map<String, String>, measure: String): Float {
    // Linear scan per point: duplicate key matches take the earliest cell, and a missing
    // combination plots as 0.
    val cell = result.cells.firstOrNull { cell -> match.all { (d, v) -> cell.key[d]?.getAsStringOrNull() == v } }
    return (cell?.values?.get(measure) ?: 0.0).toFloat()
}
