package io.elvedex.womblot.compose.theme

import androidx.compose.ui.graphics.Color

/**
 * Pre-built categorical palettes for report charts.
 *
 * @see ReportTheme.seriesColor
 * @see ReportTheme.palette
 */
public object ReportPalettes {

    /**
     * Default six-colour palette, used by [ReportTheme.Light] and [ReportTheme.Dark].
     */
    public val Default: List<Color> = listOf(
        Color(0xFF0077CC), // blue
        Color(0xFFF8DF4B), // yellow
        Color(0xFF1DB11B), // green
        Color(0xFFFF8800), // orange
        Color(0xFFDF0E1A), // red
        Color(0xFF6D28D9), // violet
    )

    /** Cool tones — blues, teals, greens and indigo. */
    public val Cool: List<Color> = listOf(
        Color(0xFF0EA5E9),
        Color(0xFF14B8A6),
        Color(0xFF22C55E),
        Color(0xFF6366F1),
        Color(0xFF0891B2),
        Color(0xFF3B82F6),
    )

    /** Warm tones — oranges, reds, and ambers. */
    public val Warm: List<Color> = listOf(
        Color(0xFFEF4444),
        Color(0xFFF97316),
        Color(0xFFF59E0B),
        Color(0xFFEAB308),
        Color(0xFFDC2626),
        Color(0xFFFB923C),
    )

    /** Pastel tones. */
    public val Pastel: List<Color> = listOf(
        Color(0xFF93C5FD),
        Color(0xFFFCD34D),
        Color(0xFF86EFAC),
        Color(0xFFFDBA74),
        Color(0xFFFCA5A5),
        Color(0xFFC4B5FD),
    )

    /** High-saturation vibrant tones. */
    public val Vibrant: List<Color> = listOf(
        Color(0xFF2563EB),
        Color(0xFFDB2777),
        Color(0xFF16A34A),
        Color(0xFFF59E0B),
        Color(0xFF7C3AED),
        Color(0xFF0891B2),
    )

    /**
     * Colour-blind-safe palette.
     *
     * Distinct in hue, saturation, *and* lightness so it remains
     * distinguishable under the most common forms of colour vision deficiency.
     */
    public val ColorblindSafe: List<Color> = listOf(
        Color(0xFF0072B2), // blue
        Color(0xFFE69F00), // orange / amber
        Color(0xFF009E73), // bluish-green
        Color(0xFFCC79A7), // reddish-purple
        Color(0xFF56B4E9), // sky-blue
        Color(0xFFD55E00), // vermilion
        Color(0xFFF0E442), // yellow
    )

    /** Named palettes, keyed by display name, in declaration order. */
    public val all: Map<String, List<Color>> = linkedMapOf(
        "Default" to Default,
        "Cool" to Cool,
        "Warm" to Warm,
        "Pastel" to Pastel,
        "Vibrant" to Vibrant,
        "Colour-blind safe" to ColorblindSafe,
    )
}
