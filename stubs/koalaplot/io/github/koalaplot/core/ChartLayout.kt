/*
 * Stand-in for the koalaplot charting library (the version the charts call is not served here):
 * only the members the charts call, drawn with Compose foundation.
 */
package io.github.koalaplot.core

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A box of [modifier]'s size holding the chart [content]. */
@Composable
fun ChartLayout(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Box(modifier) { content() }
}
