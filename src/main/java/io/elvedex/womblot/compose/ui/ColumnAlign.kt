package io.elvedex.womblot.compose.ui

/** Horizontal alignment of a [TableColumn]'s cells. */
enum class ColumnAlign { START, END }
