package io.elvedex.womblot.compose.model

/**
 * Where the chart legend is placed relative to the chart area.
 */
enum class LegendPosition { BOTTOM, RIGHT, NONE }
