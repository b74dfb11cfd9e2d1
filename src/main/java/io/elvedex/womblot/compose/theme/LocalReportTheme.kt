/*
 * Exposes the active ReportTheme through a static composition local that falls back to
 * ReportTheme.Light when no provider sits above the reader, and offers a wrapper composable that
 * installs a given theme for one subtree.
 */
@file:JvmName("ReportThemeKt")

package io.elvedex.womblot.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** Composition local exposing the active [ReportTheme] to all WOMBLOT composables. */
public val LocalReportTheme: ProvidableCompositionLocal<ReportTheme> =
    staticCompositionLocalOf { ReportTheme.Light }

/**
 * Provides [theme] to [content] for the full subtree.
 *
 * @param theme   Visual styling tokens for all enclosed WOMBLOT composables.
 * @param content Composable subtree that can read [LocalReportTheme].
 */
@Composable
public fun ReportThemeProvider(
    theme: ReportTheme = ReportTheme.Light,
    content: @Composable () -> Unit,
) {
    // Because the local is static, providing a different theme recomposes the whole content, not
    // only the composables that read it.
    CompositionLocalProvider(LocalReportTheme provides theme, content = content)
}
