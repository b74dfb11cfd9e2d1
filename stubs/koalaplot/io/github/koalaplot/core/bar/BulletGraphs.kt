/*
 * Stand-in for the koalaplot charting library: bullet graphs, one row per bullet with its label,
 * shaded range bands, the featured measure's bar, the comparative marker and axis labels.
 */
package io.github.koalaplot.core.bar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import io.github.koalaplot.core.xygraph.FloatLinearAxisModel
import kotlin.math.roundToInt

/** Collects the bullets of a [BulletGraphs]. */
class BulletGraphScope {
    internal val bullets = mutableListOf<BulletScope>()

    fun bullet(axisModel: FloatLinearAxisModel, builder: BulletScope.() -> Unit) {
        bullets += BulletScope(axisModel).apply(builder)
    }
}

/** One bullet's parts, on the scale of [axisModel]. */
class BulletScope(internal val axisModel: FloatLinearAxisModel) {
    internal var labelContent: @Composable () -> Unit = {}
    internal var axisLabels: @Composable (Float) -> Unit = {}
    internal var comparative: Float? = null
    internal var featured = 0f
    internal var bounds = floatArrayOf()

    fun label(content: @Composable () -> Unit) { labelContent = content }
    fun axis(block: BulletAxisScope.() -> Unit) = BulletAxisScope(this).block()
    fun comparativeMeasure(value: Float) { comparative = value }
    fun featuredMeasureBar(value: Float) { featured = value }
    /** A shaded band between each two consecutive [bounds]. */
    fun ranges(vararg bounds: Float) { this.bounds = bounds }
}

class BulletAxisScope(private val bullet: BulletScope) {
    fun labels(content: @Composable (Float) -> Unit) { bullet.axisLabels = content }
}

@Composable
fun BulletGraphs(modifier: Modifier = Modifier, content: BulletGraphScope.() -> Unit) {
    Column(modifier) {
        BulletGraphScope().apply(content).bullets.forEach { b ->
            Row(Modifier.fillMaxWidth().weight(1f), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.width(96.dp)) { b.labelContent() }
                Column(Modifier.weight(1f)) {
                    Canvas(Modifier.fillMaxWidth().height(20.dp)) {
                        fun x(v: Float) = b.axisModel.offset(v) * size.width
                        b.bounds.toList().zipWithNext().forEachIndexed { i, (from, to) ->
                            val shade = Color.Gray.copy(alpha = (0.4f - 0.12f * i).coerceAtLeast(0.05f))
                            drawRect(shade, Offset(x(from), 0f), Size(x(to) - x(from), size.height))
                        }
                        drawRect(Color.DarkGray, Offset(x(0f), size.height / 3), Size(x(b.featured) - x(0f), size.height / 3))
                        b.comparative?.let {
                            drawLine(Color.Black, Offset(x(it), size.height * 0.1f), Offset(x(it), size.height * 0.9f), 3.dp.toPx())
                        }
                    }
                    Layout({ b.axisModel.ticks.forEach { b.axisLabels(it) } }, Modifier.fillMaxWidth()) { labels, c ->
                        val placed = labels.map { it.measure(c.copy(minWidth = 0)) }
                        layout(c.maxWidth, placed.maxOfOrNull { it.height } ?: 0) {
                            placed.forEachIndexed { i, p ->
                                val at = b.axisModel.offset(b.axisModel.ticks[i]) * c.maxWidth - p.width / 2f
                                p.place(at.roundToInt().coerceIn(0, c.maxWidth - p.width), 0)
                            }
                        }
                    }
                }
            }
        }
    }
}
