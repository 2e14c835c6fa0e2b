package de.cyletra.player.basic.ui.components

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview annotations for various Compose UI preview scenarios.
 *
 * This annotation provides a set of preview configurations that showcase different
 * dimensions and themes for Compose UI elements. These annotations are intended to
 * be used alongside the Android Compose `@Preview` annotation to simplify creating
 * multiple previews with less code.
 *
 * Each preview is assigned a group name for organizational purposes and configured with
 * specific width, height, and dark/light mode settings. This allows for a quick comparison
 * of how UI elements appear across common device resolutions and both color schemes.
 *
 * Example usage:
 *
 * ```
 * @Composable
 * @VideoUIPreviews
 * private fun MyComposablePreview() {
 *     // UI code to preview
 * }
 * ```
 *
 * Preview configurations include:
 * - 4K UltraHD landscape (2160px height, 3840px width)
 * - Full HD landscape (1080px height, 1920px width)
 * - HD landscape (720px height, 1280px width)
 * - Portrait reversed (1920px height, 1080px width)
 * All configurations are available in both light and dark mode.
 *
 */
@Retention(AnnotationRetention.RUNTIME)
@Preview(group = "4K UltraHD (16:9)", name = "Preview Dark UltraHD", heightDp = 2160, widthDp = 3840, uiMode = UI_MODE_NIGHT_YES)
@Preview(group = "4K UltraHD (16:9)", name = "Preview Light UltraHD", heightDp = 2160, widthDp = 3840, uiMode = UI_MODE_NIGHT_NO)
@Preview(group = "Full HD (16:9)", name = "Preview Dark FullHD", heightDp = 1080, widthDp = 1920, uiMode = UI_MODE_NIGHT_YES)
@Preview(group = "Full HD (16:9)", name = "Preview Light FullHD", heightDp = 1080, widthDp = 1920, uiMode = UI_MODE_NIGHT_NO)
@Preview(group = "HD (16:9)", name = "Preview Dark HD", heightDp = 720, widthDp = 1280, uiMode = UI_MODE_NIGHT_YES)
@Preview(group = "HD (16:9)", name = "Preview Light HD", heightDp = 720, widthDp = 1280, uiMode = UI_MODE_NIGHT_NO)
@Preview(group = "Portrait (16:9 reversed)", name = "Preview Dark Portrait", heightDp = 1920, widthDp = 1080, uiMode = UI_MODE_NIGHT_YES)
@Preview(group = "Portrait (16:9 reversed)", name = "Preview Light Portrait", heightDp = 1920, widthDp = 1080, uiMode = UI_MODE_NIGHT_NO)
annotation class VideoUIPreviews
