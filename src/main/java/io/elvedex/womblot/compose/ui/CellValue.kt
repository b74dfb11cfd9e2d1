package io.elvedex.womblot.compose.ui

import androidx.compose.ui.graphics.Color

/** The content of one [DataTable] cell. */
sealed interface CellValue {
    /** Plain text, in [color] or the theme's text colour when null. */
    data class Plain(val text: String, val color: Color? = null) : CellValue

    /** Text in a pill tinted with [color]. */
    data class Chip(val text: String, val color: Color) : CellValue
}
