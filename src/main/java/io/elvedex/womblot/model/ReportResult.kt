package io.elvedex.womblot.model

/** The cells a report produced; chart adapters read dimensions and measures from them. */
data class ReportResult(
    val cells: List<ReportCell>,
) {
    /** Distinct usable values of [dimension], in the order the cells first give them. */
    fun categories(dimension: String): List<String> =
        cells.mapNotNull { it.key[dimension]?.getAsStringOrNull() }.distinct()
}
