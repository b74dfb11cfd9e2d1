/*
 * Holds one shared empty composable lambda for the bar chart.
 */
package io.elvedex.womblot.compose.ui.chart

import androidx.compose.runtime.Composable

internal object ComposableSingletonsBarChartKt {
  // Shared empty composable content used by the bar chart.
  val emptyContent: @Composable () -> Unit = {}
}
