package io.elvedex.womblot.compose.model

/**
 * Stroke style for lines: solid or dashed.
 */
enum class LineStyle { SOLID, DASHED }
