/*
 * Pairs a percent change with its direction; deltaLabel renders both.
 */
package io.elvedex.womblot.compose.model

/** A percent change and its direction, for display. */
data class Delta(
    val percent: Float,
    val direction: Direction,
) {
    enum class Direction { UP, DOWN, FLAT }
}
