/*
 * Holds the styling tokens that WOMBLOT charts draw with: a palette for data series, trend colours
 * for success, warning and critical, and surface, text, border, grid and axis colours plus a card
 * corner radius. seriesColor maps a series index onto the palette by taking the remainder. With
 * the six-colour Default palette, index 7 gives 7 % 6 = 1, the yellow second entry, so the palette
 * must be non-empty. The companion builds Light from literal colours and derives Dark from Light
 * with copy. Because this is a data class, each variant is a new immutable copy and the presets
 * themselves never change.
 */
package io.elvedex.womblot.compose.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Full visual styling tokens for WOMBLOT chart components.
 *
 * A single immutable instance can be propagated through the composition tree.
 * See [LocalReportTheme] for the composition-local and how to set it.
 *
 * Prefer [Light] or [Dark] as factory shortcuts, then customise colours
 * via [copy]:
 * ```kotlin
 * val brandTheme = ReportTheme.Light.copy(
 *     palette = listOf(brandBlue, brandOrange, brandGreen, ...),
 *     gridColor = Color.LightGray,
 *     cardRadius = 16.dp,
 * )
 * CompositionLocalProvider(LocalReportTheme provides brandTheme) {
 *     // charts read the theme here
 * }
 * ```
 *
 * Custom palettes can be supplied quickly with [ReportPalettes]:
 * ```kotlin
 * ReportTheme.light(palette = ReportPalettes.ColorblindSafe)
 * ```
 *
 * @property palette         Ordered colour list used for data series.
 * @property success         Colour for positive / favourable trend indicators.
 * @property warning         Colour for neutral / moderate trend indicators.
 * @property critical        Colour for negative / unfavourable trend indicators.
 * @property surface         Background fill colour of chart cards.
 * @property onSurface       Primary text colour inside chart cards.
 * @property subdued         Secondary / label text colour.
 * @property cardBorder      Border colour of chart cards.
 * @property cardRadius      Corner radius of chart cards.
 * @property gridColor       Colour of the grid lines on charts.
 * @property axisColor       Stroke colour of X/Y axis lines.
 */
public data class ReportTheme(
    val palette: List<Color>,
    val success: Color,
    val warning: Color,
    val critical: Color,
    val surface: Color,
    val onSurface: Color,
    val subdued: Color,
    val cardBorder: Color,
    val cardRadius: Dp,
    val gridColor: Color,
    val axisColor: Color,
) {
    /** Returns the palette colour at [index], cycling through [palette] if needed. */
    public fun seriesColor(index: Int): Color = palette[index % palette.size]

    /**
     * Dark is initialised from Light.copy, and companion properties initialise in textual order,
     * so Light must stay declared above Dark or Dark would read it before it is set. Dark
     * overrides every colour except palette, so it keeps the Default palette and the 12.dp
     * cardRadius from Light. The light and dark factories replace only the palette on their
     * preset. For example, light(ReportPalettes.Cool) equals Light.copy(palette =
     * ReportPalettes.Cool), and every other token keeps its preset value.
     */
    public companion object {

        /**
         * Default theme for light-mode hosts.
         *
         * All colour tokens are exposed so they can be overridden via [copy]:
         * ```kotlin
         * ReportTheme.Light.copy(palette = myPalette, cardRadius = 16.dp)
         * ```
         */
        public val Light: ReportTheme = ReportTheme(
            palette = ReportPalettes.Default,
            success = Color(0xFF1DB11B),
            warning = Color(0xFFFF8800),
            critical = Color(0xFFDF0E1A),
            surface = Color(0xFFFFFFFF),
            onSurface = Color(0xFF282828),
            subdued = Color(0xFF717171),
            cardBorder = Color(0xFFECEFF3),
            cardRadius = 12.dp,
            gridColor = Color(0xFFECEFF3),
            axisColor = Color(0xFF9AA3AD),
        )

        /**
         * Constructs a light theme with a custom [palette] without going through [copy].
         */
        public fun light(palette: List<Color> = ReportPalettes.Default): ReportTheme =
            Light.copy(palette = palette)

        /**
         * Default theme for dark-mode hosts; shares the palette and card radius of [Light].
         *
         * All colour tokens are exposed so they can be overridden via [copy]:
         * ```kotlin
         * ReportTheme.Dark.copy(surface = myDark, palette = myPalette)
         * ```
         */
        public val Dark: ReportTheme = Light.copy(
            success = Color(0xFF4ADE80),
            warning = Color(0xFFF5A524),
            critical = Color(0xFFFB7185),
            surface = Color(0xFF131A22),
            onSurface = Color(0xFFE6EDF3),
            subdued = Color(0xFF93A6B8),
            cardBorder = Color(0xFF233039),
            gridColor = Color(0xFF233039),
            axisColor = Color(0xFF6B7F90),
        )

        /**
         * Constructs a dark theme with a custom [palette] without going through [copy].
         */
        public fun dark(palette: List<Color> = ReportPalettes.Default): ReportTheme =
            Dark.copy(palette = palette)
    }
}
